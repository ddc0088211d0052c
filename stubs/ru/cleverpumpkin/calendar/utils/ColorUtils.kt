// Stand-in for CrCalendar's colour helper (ru.cleverpumpkin.calendar.utils), written for this app.
package ru.cleverpumpkin.calendar.utils

import android.content.Context

fun Context.getColorInt(colorRes: Int): Int = getColor(colorRes)
