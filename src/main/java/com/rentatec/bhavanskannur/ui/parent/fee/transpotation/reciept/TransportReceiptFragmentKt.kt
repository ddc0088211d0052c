@file:JvmName("TransportReceiptFragmentKt")

package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept

/**
 * Neither key is read in the shown code.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
