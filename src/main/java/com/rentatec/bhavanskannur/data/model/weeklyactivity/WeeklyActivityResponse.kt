/*
 * Pairs login and success flags and an error text with a list of WeeklyActivity entries.
 */
package com.rentatec.bhavanskannur.data.model.weeklyactivity

import java.util.ArrayList

class WeeklyActivityResponse(
        val login: Boolean,
        val success: Boolean,
        val error: String,
        val weeklyactivity: ArrayList<WeeklyActivity>
)
