// Stand-in for PayU Checkout Pro (billing), for this app: the payment's parameters. It answers unpaid.
package com.payu.base.models

class PayUPaymentParams private constructor(
    val amount: String?,
    val isProduction: Boolean,
    val key: String?,
    val productInfo: String?,
    val phone: String?,
    val transactionId: String?,
    val firstName: String?,
    val email: String?,
    val surl: String?,
    val furl: String?,
    val userCredential: String?,
    val additionalParams: Map<String, Any?>
) {
    class Builder {
        private var amount: String? = null
        private var isProduction = false
        private var key: String? = null
        private var productInfo: String? = null
        private var phone: String? = null
        private var transactionId: String? = null
        private var firstName: String? = null
        private var email: String? = null
        private var surl: String? = null
        private var furl: String? = null
        private var userCredential: String? = null
        private var additionalParams: Map<String, Any?> = emptyMap()

        fun setAmount(amount: String) = apply { this.amount = amount }
        fun setIsProduction(isProduction: Boolean) = apply { this.isProduction = isProduction }
        fun setKey(key: String) = apply { this.key = key }
        fun setProductInfo(productInfo: String) = apply { this.productInfo = productInfo }
        fun setPhone(phone: String) = apply { this.phone = phone }
        fun setTransactionId(transactionId: String) = apply { this.transactionId = transactionId }
        fun setFirstName(firstName: String) = apply { this.firstName = firstName }
        fun setEmail(email: String) = apply { this.email = email }
        fun setSurl(surl: String) = apply { this.surl = surl }
        fun setFurl(furl: String) = apply { this.furl = furl }
        fun setUserCredential(userCredential: String) = apply { this.userCredential = userCredential }
        fun setAdditionalParams(additionalParams: Map<String, Any?>) = apply { this.additionalParams = HashMap(additionalParams) }

        fun build() = PayUPaymentParams(
            amount, isProduction, key, productInfo, phone, transactionId, firstName, email, surl, furl,
            userCredential, additionalParams
        )
    }
}
