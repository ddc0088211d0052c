/*
 * Runs a PayU CheckoutPro payment for the fee items handed in through the intent. setUp passes the
 * list to the presenter, whose JSON reply arrives in getItems. extractJson stores the server
 * hashes in fields before it builds the payment parameters and opens the SDK. The SDK then calls
 * back into the anonymous listener: it asks for hashes, which are answered from those stored
 * fields, and it reports success, failure, cancel or error, and each of these ends the activity.
 * The order matters: the hash fields must be filled before PayUCheckoutPro.open runs.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.payubiz

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeCollection
import com.rentatec.bhavanskannur.ui.base.BasePresenterActivity
import com.rentatec.bhavanskannur.utils.showErrorToast
import com.rentatec.bhavanskannur.utils.showSuccessToast
import com.rentatec.bhavanskannur.utils.showToast
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PayUPaymentParams
import com.payu.base.models.PaymentMode
import com.payu.checkoutpro.PayUCheckoutPro
import com.payu.checkoutpro.models.PayUCheckoutProConfig
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Intent extra key for the fee list. setUp reads the same key written as the literal "list".
 */
const val ARG_PARM="list"
class PayuBizActivity :
    BasePresenterActivity<PayuBizContract.Presenter>(), PayuBizContract.View {

    /**
     * Koin injects the presenter and passes this activity as its parameter, so the presenter
     * receives its View.
     */
    override val presenter: PayuBizContract.Presenter by inject { parametersOf(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payu_biz)
        setUp()
    }

    override fun setUp() {
        // The non-null assertion throws when the extra is missing, so callers must always put the
        // list under "list".
        list=intent.getParcelableArrayListExtra<FeeCollection>("list")!!
        presenter.getFeePayData(this,list,"2")
    }

    var list : ArrayList<FeeCollection> = ArrayList()
    var serverHash: String = ""
    var vasForMobileSdkHash: String = ""
    var paymentRelatedDetailsHash: String = ""
    var productInfo: String = ""
    /**
     * Expects a top-level "login" boolean and a "payments" object. When login is false, only a
     * generic error toast appears. A malformed body or a missing key is caught and its message is
     * shown. In both cases the SDK is not opened and the activity stays open.
     */
    override fun getItems(data: String) {
        try{
            val res = JSONObject(data)
            if(res.getBoolean("login")){
                val jsonObject =res.getJSONObject("payments")
                extractJson(jsonObject)
            }else{
                Toast.makeText(this,getString(R.string.error),Toast.LENGTH_SHORT).show()
            }
        }catch (e:Exception){
            Toast.makeText(this,e.message,Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The hashes must be stored before the SDK opens, because generateHash and
     * getCheckoutProConfig read these fields later.
     */
    private fun extractJson(user: JSONObject){
        this.serverHash = user.getString("hash")
        this.vasForMobileSdkHash = user.getString("vas_for_mobile_sdk_hash")
        this.paymentRelatedDetailsHash = user.getString("payment_related_details_for_mobile_sdk_hash")
        this.productInfo = user.getString("productinfo")
        // Any missing key makes getString throw, and getItems catches that exception, so the SDK
        // opens only when every field is present.
        initUiSdk(preparePayUBizParams(user))
    }

    /**
     * Copies the server's payment fields into the builder. The two stored hashes go into the
     * additional params, named the same way that generateHash answers them.
     */
    private fun preparePayUBizParams(user: JSONObject): PayUPaymentParams {
        val additionalParams = HashMap<String,String>()
        val udf1=""
        val udf2=""
        val udf3=""
        val udf4=""
        val udf5=""

        additionalParams["udf1"] = udf1
        additionalParams["udf2"] = udf2
        additionalParams["udf3"] = udf3
        additionalParams["udf4"] = udf4
        additionalParams["udf5"] = udf5
        additionalParams["vas_for_mobile_sdk"] = vasForMobileSdkHash
        additionalParams["payment_related_details_for_mobile_sdk"] = paymentRelatedDetailsHash

        return PayUPaymentParams.Builder().apply {
            setAmount(user.getString("amount"))
            setIsProduction(true)
            setKey(user.getString("key"))
            setProductInfo(user.getString("productinfo"))
            setPhone(user.getString("phone"))
            setTransactionId( user.getString("txnid"))
            setFirstName(user.getString("firstname"))
            setEmail(user.getString("email"))
            setSurl(user.getString("surl"))
            setFurl(user.getString("furl"))
            setUserCredential(user.getString("key") + ":"+ user.getString("email"))
            setAdditionalParams(additionalParams)
        }.build()
    }

    private fun initUiSdk(payUPaymentParams: PayUPaymentParams){
        // Every terminal callback below (success, cancel and error) calls finish. Failure finishes
        // only after its dialog is dismissed.
        PayUCheckoutPro.open(
            this@PayuBizActivity,
            payUPaymentParams,
            getCheckoutProConfig(),
            object : PayUCheckoutProListener {

                override fun onPaymentSuccess(response: Any) {
                   findViewById<FrameLayout>(R.id.payu_biz_view)?.showSuccessToast("Payment Completed")
                    finish()
                }

                override fun onPaymentFailure(response: Any) {
                    processFailResponse(response)
                }

                override fun onPaymentCancel(isTxnInitiated: Boolean) {
                    findViewById<FrameLayout>(R.id.payu_biz_view)?.showErrorToast(resources.getString(R.string.transaction_cancelled_by_user))
                    finish()
                }

                override fun onError(errorResponse: ErrorResponse) {
                    // A null or empty SDK message falls back to the generic string resource, so
                    // the toast always has text.
                    var errorMessage: String? = errorResponse.errorMessage

                    if (errorMessage == null || errorMessage.isEmpty())
                        errorMessage = resources.getString(R.string.some_error_occurred)

                    findViewById<FrameLayout>(R.id.payu_biz_view)?.showErrorToast(errorMessage!!)
                    finish()
                }

                // The hash is not computed locally; the one the server computed for the requested name is handed back.
                override fun generateHash(
                    map: HashMap<String, String?>,
                    hashGenerationListener: PayUHashGenerationListener
                ) {
                    // When either key is absent, or serverHash is empty, the listener is never
                    // called back.
                    if (map.containsKey("hashString") && map.containsKey("hashName")) {

                        val hashName = map["hashName"]

                        if (!serverHash.isEmpty()) {
                            val hash:HashMap<String,String> = HashMap<String,String>()
                            // The reply holds a single entry, keyed by the requested name. For
                            // example, "vas_for_mobile_sdk" gets vasForMobileSdkHash, and any name
                            // not listed here gets serverHash.
                            hash[hashName!!] = when (hashName) {
                                "vas_for_mobile_sdk" -> vasForMobileSdkHash
                                "payment_related_details_for_mobile_sdk" -> paymentRelatedDetailsHash
                                else -> serverHash
                            }
                            hashGenerationListener.onHashGenerated(hash)
                        }
                    }
                }
            })
    }

    private fun getCheckoutProConfig(): PayUCheckoutProConfig {
        val checkoutProConfig = PayUCheckoutProConfig()
        checkoutProConfig.paymentModesOrder = getCheckoutOrderList()
        checkoutProConfig.isAutoSelectOtp = true
        checkoutProConfig.surePayCount = 3
        // The merchant name shown in the checkout is the productinfo value that extractJson
        // stored.
        checkoutProConfig.merchantName = productInfo
        return checkoutProConfig
    }

    private fun getCheckoutOrderList(): ArrayList<PaymentMode>? {
        val checkoutOrderList = ArrayList<PaymentMode>()
        return checkoutOrderList
    }

    private fun processFailResponse(response: Any) {
        // The failure response is expected to be a map with a "payuResponse" entry that holds a
        // JSON string.
        val responseMap = response as HashMap<*, *>
        var payuResponse = responseMap["payuResponse"]

        try {
            // When status, Error_Message or txnid is missing, the exception is swallowed, so no
            // dialog appears and the activity stays open.
            val jsonObject = JSONObject(payuResponse.toString())

            // The dialog cannot be cancelled, so the user has to tap OK, and that closes the
            // activity.
            AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(false)
                .setMessage((jsonObject.getString("status")).toString() + " : " + (jsonObject.getString("Error_Message")).toString() +" " +"\ntxnid : " + (jsonObject.getString("txnid")).toString())
                .setPositiveButton(
                    android.R.string.ok
                ) { dialog, which ->
                    dialog.dismiss()
                    finish()
                }
                .show()
        } catch (e: Exception) {

        }
    }

    /**
     * Shows the message and then closes the activity.
     */
    override fun showServerErrorResponse(message: String) {
        findViewById<FrameLayout>(R.id.payu_biz_view)?.showToast(message)
        finish()
    }

    override fun showProgress() {
        findViewById<ProgressBar>(R.id.progress_bar)?.visibility=View.VISIBLE
    }

    override fun hideProgress() {
        findViewById<ProgressBar>(R.id.progress_bar)?.visibility=View.GONE
    }

    /**
     * Shows the message and then closes the activity.
     */
    override fun showSuccessResponse(message: String) {
        findViewById<FrameLayout>(R.id.payu_biz_view)?.showToast(message)
        finish()
    }


}
