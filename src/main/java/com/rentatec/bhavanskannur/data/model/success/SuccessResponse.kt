/*
 * Carries login and success flags with message and error strings, all typed non-null.
 */
package com.rentatec.bhavanskannur.data.model.success

class SuccessResponse(
    val login: Boolean,
    val success: Boolean,
    val message: String,
    val error: String
)
