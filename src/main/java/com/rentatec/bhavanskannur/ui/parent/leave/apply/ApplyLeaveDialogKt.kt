package com.rentatec.bhavanskannur.ui.parent.leave.apply

/**
 * These keys are private to this file and nothing in it reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
