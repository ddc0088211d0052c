/*
 * Holds one entry as thirteen read-only String fields, with dates and status kept as unparsed
 * text.
 */
package com.rentatec.bhavanskannur.data.model.homework

class HomeWork (val id:String,val type:String,val subject:String,val name:String,val issued_by:String,val issued_on:String,val date:String,val details:String,val status:String,val feedback:String,val uploaded_file:String,val file:String,val evaluatedhomework:String)
