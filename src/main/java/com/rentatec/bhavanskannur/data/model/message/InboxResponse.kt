package com.rentatec.bhavanskannur.data.model.message

/**
 * Bundles an inbox message list with login and success flags and an error string.
 */
class InboxResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val inboxlist: ArrayList<Inbox>
)
