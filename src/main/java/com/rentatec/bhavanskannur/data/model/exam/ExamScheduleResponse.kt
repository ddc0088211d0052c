/*
 * Pairs a list of exam schedules with login, success and error status flags.
 */
package com.rentatec.bhavanskannur.data.model.exam

import java.util.ArrayList

class ExamScheduleResponse(     val login : Boolean,
                                val success : Boolean,
                                val error : String,
                                val examschedule: ArrayList<Examschedule>
)
