package com.rentatec.bhavanskannur.data.model.notice

/**
 * Bundles a notice list with login and success flags and an error string, compared by value.
 */
data class NoticeResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val notices: ArrayList<Notice>
)
