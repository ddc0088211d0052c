/*
 * Pairs login and success flags and an error string with one Profile.
 */
package com.rentatec.bhavanskannur.data.model.profile

class ProfileResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val student: Profile
)
