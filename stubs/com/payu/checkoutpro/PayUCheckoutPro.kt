// Stand-in for PayU Checkout Pro (billing), for this app. It answers UNPAID: open() asks the listener for the
// payment hash, then reports onPaymentFailure with a "failure" payuResponse. Only a test's own call may set
// answerPaid, which (with a hash given) makes it report onPaymentSuccess. Callbacks run on the main looper.
package com.payu.checkoutpro

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.payu.base.models.PayUPaymentParams
import com.payu.checkoutpro.models.PayUCheckoutProConfig
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener
import org.json.JSONObject

object PayUCheckoutPro {
    private const val HASH_NAME = "payment"

    /** Unpaid by default; nothing but a test sets it. */
    @JvmStatic
    var answerPaid = false

    /**
     * activity and config are ignored and no checkout screen opens, unlike PayU's.
     */
    @JvmStatic
    fun open(activity: Activity, params: PayUPaymentParams, config: PayUCheckoutProConfig, listener: PayUCheckoutProListener) {
        val udfs = (1..5).joinToString("|") { params.additionalParams["udf$it"]?.toString() ?: "" }
        val hashString = listOf(params.key, params.transactionId, params.amount, params.productInfo, params.firstName, params.email)
            .joinToString("|") { it ?: "" } + "|" + udfs + "||||||"
        val main = Handler(Looper.getMainLooper())
        main.post {
            listener.generateHash(hashMapOf<String, String?>("hashName" to HASH_NAME, "hashString" to hashString),
                object : PayUHashGenerationListener {
                    override fun onHashGenerated(map: Map<String, String?>) {
                        val paid = answerPaid && !map[HASH_NAME].isNullOrEmpty()
                        val response = JSONObject()
                            .put("status", if (paid) "success" else "failure")
                            .put("txnid", params.transactionId)
                            .put("amount", params.amount)
                        if (!paid) response.put("Error_Message", "No payment gateway in this build")
                        val reply = hashMapOf("payuResponse" to response.toString())
                        main.post { if (paid) listener.onPaymentSuccess(reply) else listener.onPaymentFailure(reply) }
                    }
                })
        }
    }
}
