/*
 * One attendance entry: a date string and its attendance value, with data-class equality.
 */
package com.rentatec.bhavanskannur.data.model.attendance

data class Attendance(val date: String, val attendance: String) {

}
