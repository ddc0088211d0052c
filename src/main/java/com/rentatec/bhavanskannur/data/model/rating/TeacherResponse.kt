/*
 * Pairs login and success flags and an error string with a list of Teacher entries.
 */
package com.rentatec.bhavanskannur.data.model.rating

import java.util.ArrayList

class TeacherResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val teachers: ArrayList<Teacher>
)
