/*
 * Reply carrying login and success flags, an error string and the circulars.
 */
package com.rentatec.bhavanskannur.data.model.circular

class CircularResponse (
    val login:Boolean,
    val success:Boolean,
    val error:String,
    val circulars:ArrayList<Circular>
)
