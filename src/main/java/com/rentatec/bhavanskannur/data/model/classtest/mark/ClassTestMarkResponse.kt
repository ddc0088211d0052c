/*
 * Pairs a list of class-test marks with login, success and error flags.
 */
package com.rentatec.bhavanskannur.data.model.classtest.mark

import java.util.ArrayList

class ClassTestMarkResponse (
	val login : Boolean,
	val success : Boolean,
	val error : String,
	val exams: ArrayList<ClassTestMark>
)
