/*
 * Holds a subject's unit, per-term and final marks and grades, all kept as strings.
 */
package com.rentatec.bhavanskannur.data.model.result

import java.util.ArrayList

data class Result(
    val subject: String,
    val unit_total: String,
    val unit_grade: String,
    val term_result: ArrayList<TermResult>,
    val final_mark: String,
    val final_grade: String
)
