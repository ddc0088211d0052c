package com.rentatec.bhavanskannur.data.model.notice

/**
 * Holds one notice's heading, content and creation time as strings, with data-class value
 * equality.
 */
data class Notice(
    val heading: String,
    val content: String,
    val created_time: String
)
