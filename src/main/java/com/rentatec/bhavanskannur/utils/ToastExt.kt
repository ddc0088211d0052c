/*
 * View extensions that show an MDToast using the view's context. The three functions differ only
 * in the two fixed integer arguments passed to makeText.
 */
package com.rentatec.bhavanskannur.utils

import android.view.View

import com.valdesekamdem.library.mdtoast.MDToast

fun View.showToast(message: String) {
    MDToast.makeText(this.context, message, 0, 0).show()}

fun View.showSuccessToast(message: String) {
    MDToast.makeText(this.context, message, 0, 1).show()
}

fun View.showErrorToast(message: String) {
    MDToast.makeText(this.context, message, 1, 3).show()
}
