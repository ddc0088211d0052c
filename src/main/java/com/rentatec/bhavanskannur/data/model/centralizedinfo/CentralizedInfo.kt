/*
 * One info item holding title, link, type and date, all as strings.
 */
package com.rentatec.bhavanskannur.data.model.centralizedinfo

data class CentralizedInfo(
    val title: String,
    val link: String,
    val type: String,
    val date:String
)
