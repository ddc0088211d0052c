/*
 * Pairs login and success flags and an error string with a list of Remark entries.
 */
package com.rentatec.bhavanskannur.data.model.remark

import java.util.ArrayList

class RemarkResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val remarks: ArrayList<Remark>
)
