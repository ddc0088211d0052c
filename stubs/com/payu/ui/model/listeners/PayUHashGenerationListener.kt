// Stand-in for PayU Checkout Pro (billing), for this app: takes the hash the merchant made, by hash name.
package com.payu.ui.model.listeners

interface PayUHashGenerationListener {
    fun onHashGenerated(map: Map<String, String?>)
}
