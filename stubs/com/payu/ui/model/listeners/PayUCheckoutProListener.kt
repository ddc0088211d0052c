// Stand-in for PayU Checkout Pro (billing), for this app: how the checkout asks for hashes and reports the outcome.
package com.payu.ui.model.listeners

import com.payu.base.models.ErrorResponse

interface PayUCheckoutProListener {
    fun onPaymentSuccess(response: Any)
    fun onPaymentFailure(response: Any)
    fun onPaymentCancel(isTxnInitiated: Boolean)
    fun onError(errorResponse: ErrorResponse)
    fun generateHash(map: HashMap<String, String?>, hashGenerationListener: PayUHashGenerationListener)
}
