/*
 * Holds account fields as read-only Strings, with class_type the only Int.
 */
package com.rentatec.bhavanskannur.data.model.login

class User (val access_token:String,val name:String,val type:String,val user_name:String,val password:String,val img_url:String,val base_url:String,val class_type:Int)
