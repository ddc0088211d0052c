/*
 * Holds one question-bank entry as subject, title, details and file strings.
 */
package com.rentatec.bhavanskannur.data.model.question

data class QuestionBank(
    val subject: String,
    val title: String,
    val details: String,
    val file: String
) {
    /**
     * Gives only the subject as text, but data-class equality and hashing still use all four
     * fields.
     */
    override fun toString(): String {
        return subject
    }
}
