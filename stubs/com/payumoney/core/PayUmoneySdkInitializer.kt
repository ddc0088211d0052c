// Stand-in for the PayUmoney SDK (billing), for this app: the payment's parameters. It answers unpaid.
package com.payumoney.core

object PayUmoneySdkInitializer {
    class PaymentParam internal constructor(val params: HashMap<String, String>) {
        fun setMerchantHash(hash: String) {
            params["hash"] = hash
        }

        class Builder {
            private val params = HashMap<String, String>()
            private fun put(key: String, value: String) = apply { params[key] = value }

            fun setAmount(amount: String) = put("amount", amount)
            fun setTxnId(txnId: String) = put("txnid", txnId)
            fun setPhone(phone: String) = put("phone", phone)
            fun setProductName(productName: String) = put("productInfo", productName)
            fun setFirstName(firstName: String) = put("firstName", firstName)
            fun setEmail(email: String) = put("email", email)
            fun setsUrl(surl: String) = put("surl", surl)
            fun setfUrl(furl: String) = put("furl", furl)
            fun setUdf1(udf: String) = put("udf1", udf)
            fun setUdf2(udf: String) = put("udf2", udf)
            fun setUdf3(udf: String) = put("udf3", udf)
            fun setUdf4(udf: String) = put("udf4", udf)
            fun setUdf5(udf: String) = put("udf5", udf)
            fun setUdf6(udf: String) = put("udf6", udf)
            fun setUdf7(udf: String) = put("udf7", udf)
            fun setUdf8(udf: String) = put("udf8", udf)
            fun setUdf9(udf: String) = put("udf9", udf)
            fun setUdf10(udf: String) = put("udf10", udf)
            fun setIsDebug(debug: Boolean) = put("debug", debug.toString())
            fun setKey(key: String) = put("key", key)
            fun setMerchantId(merchantId: String) = put("merchantId", merchantId)
            /**
             * build() here checks nothing and cannot fail, while the PayUmoney SDK's builder can
             * throw on invalid parameters.
             */
            fun build() = PaymentParam(HashMap(params))
        }
    }
}
