/*
 * Holds one record's from, to, reson and status as plain Strings.
 */
package com.rentatec.bhavanskannur.data.model.leave

class Leave(val from:String,val to:String,val reson:String,val status:String)
