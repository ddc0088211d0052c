/*
 * Runs a PayUmoney payment for a list of fee items received through the intent. setUp hands that
 * list to the presenter. getItems takes the server's JSON, whose "payments" object supplies the
 * transaction fields, key, merchant id and a server-computed hash; these build a PaymentParam, and
 * the SDK flow is started with it. The SDK result returns through onActivityResult, where the
 * fields of the response's "result" object are forwarded to presenter.checkResponse, adding
 * additionalCharges only when present. The presenter's success or error callback shows a toast on
 * payu_view and closes the activity.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feepay

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.rentatec.bhavanskannur.ChinmayaApp
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeCollection
import com.rentatec.bhavanskannur.ui.base.BasePresenterActivity
import com.rentatec.bhavanskannur.utils.showToast
import com.payumoney.core.PayUmoneyConfig
import com.payumoney.core.PayUmoneySdkInitializer
import com.payumoney.core.PayUmoneySdkInitializer.PaymentParam
import com.payumoney.core.entity.TransactionResponse
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager
import com.payumoney.sdkui.ui.utils.ResultModel
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

open class PayuMoneyActivity : BasePresenterActivity<PayuMoneyContract.Presenter>(), PayuMoneyContract.View {
    /**
     * lateinit: reading it before addMerchantHash assigns the server hash throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hash: String

    /**
     * Passed to PayUmoneyConfig.disableExitConfirmation. Nothing here changes it, so it stays
     * false.
     */
    private var isDisableExitConfirmation: Boolean = false
    /**
     * Set in launchPayUMoneyFlow just before the merchant hash is attached to it.
     */
    private var mPaymentParams: PaymentParam? = null



    /**
     * Koin builds the presenter lazily on first access, passing this activity as its view
     * parameter.
     */
    override val presenter: PayuMoneyContract.Presenter by inject { parametersOf(this) }
    /**
     * Intent extra key under which the caller must put the FeeCollection parcelable list.
     */
    val ARG_PARM = "list"
    var list: ArrayList<FeeCollection> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payu_money)
        setUp()


    }

    override fun setUp() {
        try {
            // If the extra is absent, the null platform value fails the assignment to the non-null
            // list, and the catch below shows the generic error toast.
            list = intent.getParcelableArrayListExtra(ARG_PARM)
            presenter.getFeePayData(this, list, "2")

        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            System.out.println("===================1============================= " + e.message)
        }


    }

    /**
     * Accepts the raw JSON text. The payment starts only when both "login" and "success" are true.
     * For example, {"login":true,"success":false} only shows the error toast. A missing key or
     * malformed JSON also ends in the catch with the same toast.
     */
    override fun getItems(data: String) {
        try {
            var obj = JSONObject(data)

            if (obj.getBoolean("login") && obj.getBoolean("success")) {
                val jsonObject = obj.getJSONObject("payments")
                launchPayUMoneyFlow(jsonObject)
            } else {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
                System.out.println("===================2============================= ")

            }
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            System.out.println("===================3============================= " + e.message)

        }
    }

    /**
     * Any missing key in the payments object throws a JSONException. It is caught below, its
     * message is shown as a long toast, and the SDK flow is not started.
     */
    private fun launchPayUMoneyFlow(user: JSONObject) {
        try {
            // getInstance returns a shared config object, so these settings also stay on it for
            // later flows.
            val payUmoneyConfig = PayUmoneyConfig.getInstance()
            payUmoneyConfig.doneButtonText = "Go Back"
            payUmoneyConfig.payUmoneyActivityTitle = "Payment"
            payUmoneyConfig.disableExitConfirmation(isDisableExitConfirmation)
            val builder = PayUmoneySdkInitializer.PaymentParam.Builder()
            val amount = user.getString("amount")
            val txnId = user.getString("txnid")
            val phone = user.getString("phone")
            val productName = user.getString("productinfo")
            val firstName = user.getString("firstname")
            val email = user.getString("email")
            // The success and failure URLs and the debug flag come from the application's
            // environment, not from the server. If the application is not a ChinmayaApp, the cast
            // throws and lands in the catch.
            val environment = (application as ChinmayaApp).appEnvironment

            builder.setAmount(amount)
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(firstName)
                .setEmail(email)
                .setsUrl(environment.surl())
                .setfUrl(environment.furl())
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(environment.debug())
                .setKey(user.getString("key"))
                .setMerchantId(user.getString("merchent_id"))

            mPaymentParams = builder.build()

            // The hash must be on the params before startPayUMoneyFlow receives them.
            addMerchantHash(mPaymentParams!!, user)

            // The SDK later reports back through onActivityResult with REQUEST_CODE_PAYMENT.
            PayUmoneyFlowManager.startPayUMoneyFlow(
                mPaymentParams,
                this,
                R.style.AppTheme_purple,
                false
            )
        } catch (e: Exception) {
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
            System.out.println("===================4============================= " + e.message)
        }

    }


    /**
     * Sets the merchant hash from the "hash" field of the server's payments object. If that field
     * is missing, the catch shows a toast and the params go on to the SDK without a merchant hash.
     */
    private fun addMerchantHash(
        paymentParam: PaymentParam,
        user: JSONObject
    ) {
        try {

            val stringBuilder = StringBuilder()
            val params = paymentParam.params

            stringBuilder.append(params["key"] + "|")
            stringBuilder.append(params["txnid"] + "|")
            stringBuilder.append(params["amount"] + "|")
            stringBuilder.append(params["productInfo"] + "|")
            stringBuilder.append(params["firstName"] + "|")
            stringBuilder.append(params["email"] + "|")
            stringBuilder.append(params["udf1"] + "|")
            stringBuilder.append(params["udf2"] + "|")
            stringBuilder.append(params["udf3"] + "|")
            stringBuilder.append(params["udf4"] + "|")
            stringBuilder.append(params["udf5"] + "||||||")

            val serverCalculatedHash = user.getString("hash")
            hash = serverCalculatedHash
            paymentParam.setMerchantHash(hash)

        } catch (e: Exception) {

            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show()
            System.out.println("===================5============================= " + e.message)

        }

    }

    /**
     * Returns the lowercase hex SHA-512 digest of the string's UTF-8 bytes. If SHA-512 is
     * unavailable, it shows a toast and returns an empty string.
     */
    private fun hashCal(str: String): String {
        val hashseq = str.toByteArray()
        var hexString = StringBuilder()
        try {
            val algorithm = MessageDigest.getInstance("SHA-512")
            algorithm.reset()
            algorithm.update(hashseq)
            val messageDigest = algorithm.digest()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns a negative byte into its unsigned value, so -1 becomes
                // 255 and prints as "ff" rather than a sign-extended "ffffffff".
                val hex = Integer.toHexString(0xFF and aMessageDigest.toInt())
                // Pads single-digit bytes, so 0x0a is written as "0a" and every byte takes exactly
                // two characters.
                if (hex.length == 1) {
                    hexString.append("0")
                }
                hexString.append(hex)
            }

        } catch (e: NoSuchAlgorithmException) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show()
            System.out.println("===================6============================= " + e.message)


        }
        return hexString.toString()
    }

    /**
     * Only a REQUEST_CODE_PAYMENT result with RESULT_OK and non-null data is processed. Any other
     * request code, result code or null data finishes the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            val transactionResponse = data.getParcelableExtra<TransactionResponse>(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE)

            // Read under the plain "result" extra key, and checked only when the transaction
            // response or its payuResponse is null.
            val resultModel = data.getParcelableExtra<ResultModel>("result")

            // Check which object is non-null
            if (transactionResponse != null && transactionResponse!!.payuResponse != null) {

                val payuResponse = transactionResponse!!.payuResponse

                Log.d("tag", "Error response : " + payuResponse)

                try {

                    val jsonObject = JSONObject(payuResponse)

                    // optString returns "" when the key is absent, so this branch covers both a
                    // missing and an empty additionalCharges.
                    if (jsonObject.getJSONObject("result").optString("additionalCharges") == "") {

                        val status = jsonObject.getJSONObject("result").getString("status")
                        val firstname = jsonObject.getJSONObject("result").getString("firstname")
                        val amount = jsonObject.getJSONObject("result").getString("amount")
                        val txnid = jsonObject.getJSONObject("result").getString("txnid")
                        val response_hash = jsonObject.getJSONObject("result").getString("hash")
                        val productinfo =
                            jsonObject.getJSONObject("result").getString("productinfo")
                        val email = jsonObject.getJSONObject("result").getString("email")
                        val payuMoneyId =
                            jsonObject.getJSONObject("result").getString("payuMoneyId")

                        // A missing field in "result" throws before this call, so checkResponse
                        // runs only when every field was read.
                        presenter.checkResponse(
                            status,
                            firstname,
                            amount,
                            txnid,
                            response_hash,
                            productinfo,
                            email,
                            payuMoneyId
                        )
                    } else {

                        val status = jsonObject.getJSONObject("result").getString("status")
                        val firstname = jsonObject.getJSONObject("result").getString("firstname")
                        val amount = jsonObject.getJSONObject("result").getString("amount")
                        val txnid = jsonObject.getJSONObject("result").getString("txnid")
                        val response_hash = jsonObject.getJSONObject("result").getString("hash")
                        val productinfo =
                            jsonObject.getJSONObject("result").getString("productinfo")
                        val email = jsonObject.getJSONObject("result").getString("email")
                        val payuMoneyId =
                            jsonObject.getJSONObject("result").getString("payuMoneyId")
                        val additionalCharges =
                            jsonObject.getJSONObject("result").getString("additionalCharges")

                        // Same call as above, with additionalCharges added as the last argument.
                        presenter.checkResponse(
                            status,
                            firstname,
                            amount,
                            txnid,
                            response_hash,
                            productinfo,
                            email,
                            payuMoneyId,
                            additionalCharges
                        )

                    }

                } catch (e: Exception) {
                    // Shows the exception's message; the activity is not finished and stays open.
                    Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
                }


            } else if (resultModel != null) {


                resultModel.error

            }

        } else {
            finish()
        }
    }

    /**
     * The safe call skips the toast if payu_view is not in the layout, but finish still runs.
     */
    override fun showServerErrorResponse(message: String) {
        findViewById<FrameLayout>(R.id.payu_view)?.showToast(message)
        finish()
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.progress_bar)?.setVisibility(View.VISIBLE)
    }

    override fun hideProgress() {
        // GONE removes the bar from layout, so it takes no space while hidden, unlike INVISIBLE.
        findViewById<ProgressBar>(R.id.progress_bar)?.setVisibility(View.GONE)
    }

    /**
     * Shows the presenter's success message and closes the activity in one step.
     */
    override fun showSuccessResponse(message: String) {
        findViewById<FrameLayout>(R.id.payu_view)?.showToast(message)
        finish()
    }
}
