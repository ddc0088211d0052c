package com.rentatec.bhavanskannur.ui.timetable

/**
 * Neither key is read in this package.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
