/*
 * One circular with heading, description, date and file, each a string.
 */
package com.rentatec.bhavanskannur.data.model.circular

class Circular (
    val heading:String,
    val description:String,
    val date:String,
    val file:String
)
