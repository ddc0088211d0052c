/*
 * View extensions that show a long Snackbar anchored to the view, from either a string resource id
 * or a literal string.
 */
package com.rentatec.bhavanskannur.utils

import android.view.View

import com.google.android.material.snackbar.Snackbar

fun View.showSnackeBar(messageRes: Int) {
    Snackbar.make(this, messageRes, Snackbar.LENGTH_LONG).show()
}

fun View.showSnackeBar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}
