package com.rentatec.bhavanskannur.data.model.message

/**
 * Bundles a list of teacher entries with login and success flags and an error string.
 */
class ComposeSpinnerResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val teachers: ArrayList<ComposeSpinner>
)
