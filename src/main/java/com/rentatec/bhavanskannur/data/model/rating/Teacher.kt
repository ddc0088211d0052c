/*
 * Holds a teacher's id and name, both as strings.
 */
package com.rentatec.bhavanskannur.data.model.rating

class Teacher(
    val id: String,
    val teacher: String
)
