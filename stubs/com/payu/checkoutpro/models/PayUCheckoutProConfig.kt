// Stand-in for PayU Checkout Pro (billing), for this app: the checkout screen's settings, kept only. It answers unpaid.
package com.payu.checkoutpro.models

import com.payu.base.models.PaymentMode

class PayUCheckoutProConfig {
    var paymentModesOrder: ArrayList<PaymentMode>? = null
    var isAutoSelectOtp = false
    var surePayCount = 0
    var merchantName: String? = null
}
