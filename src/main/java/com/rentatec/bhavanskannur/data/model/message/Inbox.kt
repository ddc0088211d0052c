package com.rentatec.bhavanskannur.data.model.message

/**
 * Holds one received message: sender, subject, content, read state and date, all as strings.
 */
class Inbox(
    val from: String,
    val subject: String,
    val content: String,
    val is_read: String,
    val date: String
)
