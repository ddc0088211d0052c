/*
 * Sends fee payment requests to the backend and reports the outcome to the view. getFeePayData
 * posts the selected fees as form fields through the shared Volley queue and hands the raw reply
 * to the view. The two checkResponse overloads post the payment gateway's result fields through
 * AndroidNetworking and parse the reply into a SuccessResponse. That reply then leads to either a
 * success or an error message. All three requests take the base URL, bearer token and student id
 * from sharedPrefManager. Each one shows progress before sending and hides it in its callbacks.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feepay

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeCollection
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.helper.VollyController
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PayuMoneyPresenter(override val view: PayuMoneyContract.View) :
    BasePresenter<PayuMoneyContract.View>, PayuMoneyContract.Presenter, KoinComponent {

    /**
     * Resolved lazily through Koin. It supplies the base URL, token and student id for every
     * request in this class.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getFeePayData(context: Context, fees: ArrayList<FeeCollection>, method: String) {

        view.showProgress()

        // This anonymous StringRequest subclass supplies headers and form fields through the
        // getHeaders and getParams overrides, which Volley calls when it sends the request.
        val feeReq: StringRequest = object : StringRequest(Method.POST,
            sharedPrefManager.baseUrl + ApiEndPoint.ACADEMIC_FEE_CONFIRM,
            Response.Listener { response ->
                try {
                    // The reply is passed on unparsed, so any interpretation of its content
                    // happens in the view.
                    view.getItems(response)
                    view.hideProgress()
                } catch (e: Exception) {
                }
            },
            Response.ErrorListener { view.hideProgress() }) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Authorization"] = "Bearer " + sharedPrefManager.token
                return headers
            }

            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // These fixed form values are sent with every fee confirmation, whatever fees are
                // selected.
                params["method_detail"] = "2"
                params["payment"] = "1"

                // one amount and fee head group entry per selected fee, keyed by its id
                for (fee in fees) {
                    // Example: a fee with id "5" and amount "1200" adds
                    // FeeCollection[5][amount]=1200 and FeeCollection[5][feeheadgroup_id]=5. If
                    // two fees share an id, the map keeps only the values of the later one.
                    params["FeeCollection[" + fee.id + "][amount]"] = fee.amount!!
                    params["FeeCollection[" + fee.id + "][feeheadgroup_id]"] = fee.id!!
                }

                params["student_id"] = sharedPrefManager.studentId
                return params
            }
        }

        // Adding the request to the queue returns at once, so the listeners above run
        // asynchronously after this method has finished.
        VollyController.getInstance(context).addToRequestQueue(feeReq)

    }

    /**
     * Submits a finished gateway transaction for the server to check. transactionId is sent under
     * the field name payuMoneyId.
     */
    override fun checkResponse(
        status: String,
        firstname: String,
        amount: String,
        txnid: String,
        hash: String,
        productinfo: String,
        email: String,
        transactionId: String
    ) {
        view.showProgress()
        // Tagged "payuresponse", the same tag that the other overload uses.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.ACADEMIC_FEE_PAYU_RESPONSE_CHECK)
            .setTag("payuresponse")
            .addBodyParameter("status", status)
            .addBodyParameter("firstname", firstname)
            .addBodyParameter("amount", amount)
            .addBodyParameter("txnid", txnid)
            .addBodyParameter("hash", hash)
            .addBodyParameter("productinfo", productinfo)
            .addBodyParameter("email", email)
            .addBodyParameter("payuMoneyId", transactionId)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse?> {
                override fun onResponse(response: SuccessResponse?) {

                    // A false login flag is handled as an error before success is looked at. Both
                    // failure branches show the server's error text.
                    if (response!!.login) {

                        if (response.success) {
                            view.showSuccessResponse(response.message)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }

                    } else {
                        view.showServerErrorResponse(response.error)
                    }
                    // Progress is hidden only after the message has been shown, whichever branch
                    // was taken.
                    view.hideProgress()
                }

                // A transport or parsing failure shows a fixed message instead of the server's
                // text. The error body is printed only to standard output.
                override fun onError(anError: ANError) {
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    println("==========================  " + anError.errorBody)
                }

            })
    }

    /**
     * The same as the overload above, except that additionalCharges is added to the form body.
     */
    override fun checkResponse(
        status: String,
        firstname: String,
        amount: String,
        txnid: String,
        hash: String,
        productinfo: String,
        email: String,
        transactionId: String,
        additionalCharges: String
    ) {
        view.showProgress()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.ACADEMIC_FEE_PAYU_RESPONSE_CHECK)
            .setTag("payuresponse")
            .addBodyParameter("status", status)
            .addBodyParameter("firstname", firstname)
            .addBodyParameter("amount", amount)
            .addBodyParameter("txnid", txnid)
            .addBodyParameter("hash", hash)
            .addBodyParameter("productinfo", productinfo)
            .addBodyParameter("email", email)
            .addBodyParameter("payuMoneyId", transactionId)
            .addBodyParameter("additionalCharges", additionalCharges)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse?> {
                override fun onResponse(response: SuccessResponse?) {

                    if (response!!.login) {

                        if (response.success) {
                            view.showSuccessResponse(response.message)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }

                    } else {
                        view.showServerErrorResponse(response.error)
                    }
                    view.hideProgress()
                }

                override fun onError(anError: ANError) {
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    println("==========================  " + anError.errorBody)
                }

            })
    }

}
