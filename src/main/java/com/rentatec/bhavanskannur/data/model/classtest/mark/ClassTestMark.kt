/*
 * One class-test result, with all four fields held as plain strings.
 */
package com.rentatec.bhavanskannur.data.model.classtest.mark

class ClassTestMark (

	val name : String,
	val subject : String,
	val mark : String,
	val date : String
)
