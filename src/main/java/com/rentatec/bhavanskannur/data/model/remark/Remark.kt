package com.rentatec.bhavanskannur.data.model.remark

/**
 * One teacher's remark on the student.
 */
data class Remark(
    val teacher: String,
    val remark: String
)
