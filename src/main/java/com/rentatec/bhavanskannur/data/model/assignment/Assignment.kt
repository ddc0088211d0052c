/*
 * Holds one assignment as plain strings, including status and file fields; as a plain class it has
 * no value equality.
 */
package com.rentatec.bhavanskannur.data.model.assignment

class Assignment(
    val id: String,
    val subject: String,
    val title: String,
    val issued_on: String,
    val last_date: String,
    val type: String,
    val file: String,
    val uploaded_file: String,
    val status: String
) {

}
