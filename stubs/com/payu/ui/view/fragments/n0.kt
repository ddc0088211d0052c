// Stand-in for PayU Checkout Pro (billing), for this app: told of each edit the card field formatter com.payu.ui.view.a makes.
package com.payu.ui.view.fragments

interface n0 {
    fun a(text: String, viewId: Int)
}
