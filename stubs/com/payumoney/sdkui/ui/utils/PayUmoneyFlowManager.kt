// Stand-in for the PayUmoney SDK (billing), for this app. It answers UNPAID: startPayUMoneyFlow hands the
// activity's onActivityResult (on the main looper, as the SDK's screen would on closing) a TransactionResponse
// whose status is "failure". Only a test's own call may set answerPaid, which makes it "success".
package com.payumoney.sdkui.ui.utils

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.payumoney.core.PayUmoneySdkInitializer.PaymentParam
import com.payumoney.core.entity.TransactionResponse
import org.json.JSONObject

object PayUmoneyFlowManager {
    const val REQUEST_CODE_PAYMENT = 10000
    const val INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE"

    /** Unpaid by default; nothing but a test sets it. */
    @JvmStatic
    var answerPaid = false

    /**
     * style and overrideResultScreen are ignored and no payment screen opens, unlike the PayUmoney
     * SDK.
     */
    @JvmStatic
    fun startPayUMoneyFlow(paymentParam: PaymentParam?, activity: Activity, style: Int, overrideResultScreen: Boolean) {
        val params = requireNotNull(paymentParam) { "PaymentParam is required" }.params
        val result = JSONObject()
            .put("status", if (answerPaid) "success" else "failure")
            .put("txnid", params["txnid"])
            .put("amount", params["amount"])
            .put("productinfo", params["productInfo"])
            .put("firstname", params["firstName"])
            .put("email", params["email"])
            .put("hash", "")
            .put("payuMoneyId", System.currentTimeMillis().toString())
            .put("additionalCharges", "")
        val response = TransactionResponse(JSONObject().put("result", result).toString())
        val data = Intent().putExtra(INTENT_EXTRA_TRANSACTION_RESPONSE, response)
        Handler(Looper.getMainLooper()).post {
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data)
        }
    }
}
