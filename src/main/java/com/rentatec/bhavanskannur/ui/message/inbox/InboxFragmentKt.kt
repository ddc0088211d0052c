package com.rentatec.bhavanskannur.ui.message.inbox

/**
 * These keys are not read anywhere in this package.
 */
private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"
