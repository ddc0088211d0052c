// Stand-in for CrCalendar's CalendarDate (ru.cleverpumpkin.calendar), written for this app.
package ru.cleverpumpkin.calendar

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/** One day: the given time with its time of day dropped. */
class CalendarDate(date: Date) : Comparable<CalendarDate> {
    internal val date: Date = Calendar.getInstance().run {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }

    override fun compareTo(other: CalendarDate) = date.compareTo(other.date)
    override fun equals(other: Any?) = other is CalendarDate && date == other.date
    override fun hashCode() = date.hashCode()
    override fun toString(): String = DateFormat.getDateInstance(DateFormat.LONG).format(date)
}
