package com.rentatec.bhavanskannur.ui.parent.fee

/**
 * These keys are private and not read anywhere in this file.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
