package com.rentatec.bhavanskannur.data.model.message

/**
 * Holds one sent message: recipient, subject, content and date, all as strings.
 */
class Sent(
    val to: String,
    val subject: String,
    val content: String,
    val date: String
)
