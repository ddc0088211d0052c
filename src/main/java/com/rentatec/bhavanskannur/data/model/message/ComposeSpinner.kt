package com.rentatec.bhavanskannur.data.model.message

/**
 * Pairs a user_id string with a teacher string as one entry.
 */
class ComposeSpinner(
    val user_id: String,
    val teacher: String
)
