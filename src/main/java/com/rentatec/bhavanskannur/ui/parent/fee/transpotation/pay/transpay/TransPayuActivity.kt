/*
 * Runs a transport-fee payment through the PayUmoney SDK. setUp passes the two term values from
 * the launching intent to the presenter, and getItems receives the server's JSON reply. When that
 * reply reports both login and success, extractJson builds the payment parameters, signs them with
 * a SHA-512 hash through addMerchantHash and hashCal, and starts the SDK flow. The SDK's outcome
 * returns in onActivityResult, which parses the result JSON and hands its fields to
 * presenter.checkResponse, and both message callbacks then close the activity.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.rentatec.bhavanskannur.ChinmayaApp
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BasePresenterActivity
import com.rentatec.bhavanskannur.utils.showToast
import com.payumoney.core.PayUmoneyConfig
import com.payumoney.core.PayUmoneySdkInitializer.PaymentParam
import com.payumoney.core.entity.TransactionResponse
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager
import com.payumoney.sdkui.ui.utils.ResultModel
import kotlinx.android.synthetic.main.activity_trans_payu.*
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class TransPayuActivity : BasePresenterActivity<TransPayuContract.Presenter>(), TransPayuContract.View {

    /**
     * Koin supplies the presenter and passes this activity as its parameter, so the presenter can
     * call back into the View methods.
     */
    override val presenter: TransPayuContract.Presenter by inject { parametersOf(this) }

    /**
     * Only ever false here, so the SDK config always receives false.
     */
    private var isDisableExitConfirmation = false
    private var mPaymentParams: PaymentParam? = null
    /**
     * Assigned only in addMerchantHash; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hash: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans_payu)
        setUp()

    }

    override fun setUp() {
        val extras = intent.extras
        // The launching intent must carry extras or this throws; a missing term key reads as 0
        // from Bundle.getInt.
        val term1 = extras!!.getInt("term1")
        val term2 = extras.getInt("term2")
        presenter.getPayuData(this, term1, term2)
    }

    override fun getItems(response: String) {
        try {
            val jsonObject = JSONObject(response)
            // Both flags must be true; a reply missing either key throws JSONException and reaches
            // the catch below rather than the error toast.
            if (jsonObject.getBoolean("login") && jsonObject.getBoolean("success")) {
                val payments = jsonObject.getJSONObject("payments")

                extractJson(payments)


            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            // Malformed JSON or a missing payments object is only printed, so no payment starts
            // and the screen stays open.
            println("=================== " + e.message)
        }

    }

    private fun extractJson(user: JSONObject) {
        try {
            val config = PayUmoneyConfig.getInstance()

            config.doneButtonText = "Go Back"

            config.payUmoneyActivityTitle = "Payment"
            config.disableExitConfirmation(isDisableExitConfirmation)
            val builder = PaymentParam.Builder()
            // Stays 0.0 if the amount is not numeric; the toast reports this, but the payment
            // still goes ahead with that value.
            var amount = 0.0
            try {
                amount = java.lang.Double.parseDouble(user.getString("amount"))
            } catch (e: Exception) {
                Toast.makeText(this, "=========== " + e.message, Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }

            val txnId = user.getString("txnid")
            val phone = user.getString("phone")
            val productName = user.getString("productinfo")
            val firstName = user.getString("firstname")
            val email = user.getString("email")
            // appEnvironment must be non-null because of the !! below; it supplies the success and
            // failure URLs and the debug flag.
            val environment = (application as ChinmayaApp).appEnvironment
            // The amount goes in as a Double's text, so a server value of "1500" becomes "1500.0",
            // and addMerchantHash hashes that same text. All ten udf fields are set empty, which
            // the hash relies on because it writes only separators for udf6 to udf10.
            builder.setAmount(amount.toString())                        // Payment amount
                    .setTxnId(txnId)                                    // Transaction ID
                    .setPhone(phone)                                    // User Phone number
                    .setProductName(productName)                        // Product Name or description
                    .setFirstName(firstName)                            // User First name
                    .setEmail(email)                                    // User Email ID
                    .setsUrl(environment!!.surl())                   // Success URL (surl)
                    .setfUrl(environment.furl())                 //Failure URL (furl)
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
                    .setKey(user.getString("key"))                        // Merchant key
                    .setMerchantId(user.getString("merchent_id"))

            mPaymentParams = builder.build()

            // The hash is computed on the device with the salt sent by the server
            mPaymentParams = addMerchantHash(mPaymentParams!!, user)



            // The SDK result comes back in onActivityResult under REQUEST_CODE_PAYMENT. A
            // JSONException from any missing field above, such as key, merchent_id or salt, falls
            // into the empty catch, so this call is skipped.
            PayUmoneyFlowManager.startPayUMoneyFlow(
                    mPaymentParams,
                    this,
                    R.style.AppTheme_purple,
                    false
            )



        } catch (e: Exception) {

        }
    }


    /**
     * Joins key, txnid, amount, productInfo, firstName, email and udf1 to udf5 with pipes. It then
     * adds six bare separators for the empty udf6 to udf10 and puts the server's salt last. The
     * SHA-512 hex of that string becomes the merchant hash. A missing salt throws JSONException to
     * the caller.
     */
    @Throws(Exception::class)
    private fun addMerchantHash(paymentParam: PaymentParam, user: JSONObject): PaymentParam {
        val params = paymentParam.params

        val stringBuilder = StringBuilder()
        // A key absent from the params map appends the text "null" through string concatenation,
        // which changes the hash.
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
        stringBuilder.append(params["udf5"])
        // Example with empty udfs: key K, txnid T1, amount 100.0, product Fee, name Anu, email e
        // gives K|T1|100.0|Fee|Anu|e|||||||||||SALT, with eleven pipes after the email.
        stringBuilder.append("||||||")


        stringBuilder.append(user.getString("salt"))

        hash = hashCal(stringBuilder.toString())


        paymentParam.setMerchantHash(hash)


        return paymentParam
    }

    /**
     * Returns the SHA-512 digest of the string's UTF-8 bytes as lowercase hex; the 64 digest bytes
     * give 128 characters.
     */
    private fun hashCal(str: String): String {
        val hashseq = str.toByteArray()
        val hexString = StringBuilder()
        try {
            val algorithm = MessageDigest.getInstance("SHA-512")
            algorithm.reset()
            algorithm.update(hashseq)
            val messageDigest = algorithm.digest()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes ff; a single digit
                // such as a for 10 is padded to 0a, so every byte takes two characters.
                val hex = Integer.toHexString(0xFF and aMessageDigest.toInt())
                if (hex.length == 1)
                    hexString.append("0")
                hexString.append(hex)
            }
        } catch (ignored: NoSuchAlgorithmException) {
        }
        return hexString.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Any other request code, a non-OK result or missing data closes the activity without
        // contacting the presenter.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            val transactionResponse = data.getParcelableExtra<TransactionResponse>(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE)
            val resultModel = data.getParcelableExtra<ResultModel>("result")


            if (transactionResponse?.payuResponse != null){
                var payuResponse = transactionResponse.payuResponse

                Log.d("tag","Error response : "+payuResponse)


                try {
                    val jsonObject = JSONObject(payuResponse)
                    val resp = jsonObject.getJSONObject("result")
                    // optString returns an empty string both when additionalCharges is absent and
                    // when it is empty, so either case takes the overload without charges.
                    if ((resp.optString("additionalCharges") == "")) {
                        val status = resp.getString("status")
                        val firstName = resp.getString("firstname")
                        val amount = resp.getString("amount")
                        val txnId = resp.getString("txnid")
                        val issuerHash = resp.getString("hash")
                        val productInfo = resp.getString("productinfo")
                        val email = resp.getString("email")
                        val transactionId = resp.getString("payuMoneyId")




                        presenter.checkResponse(
                                status,
                                firstName,
                                amount,
                                txnId,
                                issuerHash,
                                productInfo,
                                email,
                                transactionId
                        )
                    } else {
                        val status = resp.getString("status")
                        val firstName = resp.getString("firstname")
                        val amount = resp.getString("amount")
                        val txnId = resp.getString("txnid")
                        val issuerHash = resp.getString("hash")
                        val productInfo = resp.getString("productinfo")
                        val email = resp.getString("email")
                        val transactionId = resp.getString("payuMoneyId")
                        val charges = resp.getString("additionalCharges")

                        presenter.checkResponse(
                                status,
                                firstName,
                                amount,
                                txnId,
                                issuerHash,
                                productInfo,
                                email,
                                transactionId,
                                charges
                        )
                    }


                } catch (e: Exception) {
                    // A malformed payuResponse or a missing field shows the exception message and
                    // leaves the activity open.
                    Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
                }


            }else if(resultModel != null) {

                var errorResponse = resultModel.error
            }


        }else {
            finish()

        }

    }

    /**
     * Shows the message through showToast on the trans_payu view, then closes this screen;
     * showSuccessResponse does the same.
     */
    override fun showServerErrorResponse(message: String) {
        trans_payu.showToast(message)
        finish()
    }

    override fun showProgress() {
        try {
            // The synthetic view lookup may yield null, and any exception it raises is swallowed.
            if (progress_bar != null)
                progress_bar.visibility = View.VISIBLE


        } catch (e: Exception) {

        }

    }

    override fun hideProgress() {
        try {
            if (progress_bar != null)
                progress_bar.visibility = View.GONE


        } catch (e: Exception) {

        }

    }

    override fun showSuccessResponse(message: String) {
        trans_payu.showToast(message)
        finish()
    }

}
