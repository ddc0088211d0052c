@file:JvmName("CalenderFragmentKt")

package com.rentatec.bhavanskannur.ui.calendar

/**
 * Argument keys are private to this file and not referenced by any code here.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
