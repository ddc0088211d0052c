package com.rentatec.bhavanskannur.data.model.message

/**
 * Bundles a list of sent messages with login and success flags and an error string.
 */
class SentResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val sentitems: ArrayList<Sent>
)
