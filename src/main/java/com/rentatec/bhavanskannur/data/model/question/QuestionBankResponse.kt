/*
 * Pairs login and success flags and an error string with a list of QuestionBank entries.
 */
package com.rentatec.bhavanskannur.data.model.question

import java.util.ArrayList

class QuestionBankResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val questionbank: ArrayList<QuestionBank>
)
