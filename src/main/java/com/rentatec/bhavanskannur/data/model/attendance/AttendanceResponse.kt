/*
 * Pairs a login flag with the list of Attendance entries.
 */
package com.rentatec.bhavanskannur.data.model.attendance

data class AttendanceResponse(val login: Boolean, val data: ArrayList<Attendance>) {


}
