@file:JvmName("HomeWorkFragmentKt")

package com.rentatec.bhavanskannur.ui.homework

/**
 * These keys are file-private, and nothing in this file reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
