/*
 * Carries the dashboard payload: status flags, a quote, an update version, month bounds that may
 * be null, a timetable held as a list of lists, and students.
 */
package com.rentatec.bhavanskannur.data.model.dashboard

import com.rentatec.bhavanskannur.data.model.login.Student
import com.rentatec.bhavanskannur.data.model.timetable.TimeTable
import java.util.ArrayList

/**
 * As a data class, it gets value-based equals, hashCode, toString and copy.
 */
data class DashboardResponse (
        val login : Boolean,
	val success : Boolean,
        val error : String,
        val update : Boolean,
        val roll_no : String,
        val quote : String,
        val quote_date : String,
        val url : String,
        val formonth : String?,
        val tillmonth : String?,
        val bhavans_kannur_update_version : Int,
        val timetable : ArrayList<ArrayList<TimeTable>>,
        val students: ArrayList<Student>
)
