/*
 * Video reply: status flags, error text, the videos and a separate vlink string.
 */
package com.rentatec.bhavanskannur.data.model.video

data class VideoResponse(val login: Boolean,
                         val success: Boolean, val error: String,
                         val videos: ArrayList<Video>, val vlink: String)
