/*
 * A named exam schedule, with its status string and its exams.
 */
package com.rentatec.bhavanskannur.data.model.exam

import java.util.ArrayList

class Examschedule(
    val name: String,
    val status: String,
    val exams: ArrayList<Exams>
)
