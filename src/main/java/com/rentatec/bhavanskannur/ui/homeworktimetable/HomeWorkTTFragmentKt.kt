package com.rentatec.bhavanskannur.ui.homeworktimetable

/**
 * These keys are declared but not read anywhere in this package.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
