// Stand-in for PayU Checkout Pro (billing), for this app: an error the checkout reports. It answers unpaid.
package com.payu.base.models

class ErrorResponse {
    var errorMessage: String? = null
}
