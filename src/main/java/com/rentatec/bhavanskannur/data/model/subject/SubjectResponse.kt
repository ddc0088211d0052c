/*
 * Carries login and success flags, an error string and a mutable Subject list.
 */
package com.rentatec.bhavanskannur.data.model.subject

import java.util.ArrayList

class SubjectResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val subjects: ArrayList<Subject>
)
