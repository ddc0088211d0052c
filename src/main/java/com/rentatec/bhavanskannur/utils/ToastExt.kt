package com.rentatec.bhavanskannur.utils

import android.view.View

import com.valdesekamdem.library.mdtoast.MDToast

/**
 * The two trailing arguments pick duration and style; these helpers differ only in those values.
 */
fun View.showToast(messageRes: String) {
    MDToast.makeText(this.context, messageRes, 0, 0).show()}

fun View.showSuccessToast(messageRes: String) {
    MDToast.makeText(this.context, messageRes, 0, 1).show()
}

fun View.showErrorToast(messageRes: String) {
    MDToast.makeText(this.context, messageRes, 1, 3).show()
}
