@file:JvmName("LeaveFragmentKt")

package com.rentatec.bhavanskannur.ui.parent.leave

/**
 * Neither key is referenced by the shown code.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
