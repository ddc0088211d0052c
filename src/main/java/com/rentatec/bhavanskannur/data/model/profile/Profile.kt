/*
 * Holds one student's profile as ten read-only strings, including both parents' names and phones
 * and two addresses.
 */
package com.rentatec.bhavanskannur.data.model.profile

class Profile(
    val name: String,
    val admission_no: String,
    val father_name: String,
    val mother_name: String,
    val phone_father: String,
    val phone_mother: String,
    val present_address: String,
    val permanent_address: String,
    val phone_home: String,
    val current: String
)
