/*
 * Read-only Student record, where class_type is an Int and every other field is a String.
 */
package com.rentatec.bhavanskannur.data.model.login

class Student(val id:String,val name:String,val current_class:String,val img_url:String,val class_type:Int,val base_url:String)
