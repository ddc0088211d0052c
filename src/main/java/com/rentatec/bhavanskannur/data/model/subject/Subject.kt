/*
 * Holds a subject name, teacher and link; a plain class, so it compares by reference.
 */
package com.rentatec.bhavanskannur.data.model.subject

class Subject(val subject: String, val teacher: String, val link: String)
