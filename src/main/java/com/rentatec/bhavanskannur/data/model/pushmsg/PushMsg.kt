/*
 * Holds one pushed message as an integer id with title, text and time strings.
 */
package com.rentatec.bhavanskannur.data.model.pushmsg

class PushMsg(
    val id: Int,
    val title: String,
    val msg: String,
    val time: String
)
