package com.rentatec.bhavanskannur.ui.parent.profileswitch

/**
 * These are file-private keys for this package's dialog file.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
