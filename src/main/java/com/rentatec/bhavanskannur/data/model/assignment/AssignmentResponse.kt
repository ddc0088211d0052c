/*
 * Wraps the assignment list with login and success flags and an error text.
 */
package com.rentatec.bhavanskannur.data.model.assignment

class AssignmentResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val assignments: ArrayList<Assignment>
) {

}
