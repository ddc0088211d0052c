/*
 * Timetable reply: status flags, error text and entries grouped into nested lists.
 */
package com.rentatec.bhavanskannur.data.model.timetable

class TimeTableResponse(val login: Boolean, val success: Boolean,
                        val error: String, val timetable: ArrayList<ArrayList<TimeTable>>)
