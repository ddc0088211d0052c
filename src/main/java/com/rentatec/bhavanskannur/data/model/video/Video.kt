/*
 * Holds one video record as strings; toString yields only the subject, so printing a Video shows
 * that alone.
 */
package com.rentatec.bhavanskannur.data.model.video

data class Video(val id: String, val batch: String, val subject: String,
            val title: String,val descrip: String, val url: String,
            val create_time: String,val type: String) {
    override fun toString(): String {
        return subject
    }
}
