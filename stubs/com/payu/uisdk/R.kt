// Stand-in for PayU Checkout Pro's resources (billing), for this app: the view ids com.payu.ui.view.a compares
// against; values sit far above any id the app's own resources get.
package com.payu.uisdk

object R {
    object id {
        const val etExpiry = 0x7f0fff01
        const val et_add_card = 0x7f0fff02
    }
}
