/*
 * Presenter for a PayU fee payment screen. It first sends the chosen fee items to the server to
 * confirm an academic fee payment, then posts the gateway's transaction result back for checking.
 * getFeePayData uses a Volley StringRequest and gives the raw reply string to the view. The two
 * checkResponse overloads use AndroidNetworking to parse a SuccessResponse and route it to a
 * success or error message. Every request reads the base URL, token and student id from the
 * injected SharedPrefManager at send time. Each call shows progress before sending and hides it in
 * its callbacks.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.payubiz

import android.content.Context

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

/**
 * Implementing KoinComponent is what lets the by inject() delegate below resolve dependencies
 * without constructor arguments.
 */
class PayuBizPresenter : BasePresenter<PayuBizContract.View>, PayuBizContract.Presenter,
    KoinComponent {

    override val view: PayuBizContract.View

    /**
     * Resolved lazily on first access, so values such as token and studentId are read fresh for
     * each request rather than cached at construction.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    constructor(view: PayuBizContract.View) {
        this.view = view
    }

    override fun getFeePayData(
        context: Context,
        fees: ArrayList<FeeCollection>,
        method: String
    ) {
        view.showProgress()
        // An anonymous StringRequest subclass that overrides headers and params; for a POST,
        // Volley form-encodes the map from getParams as the body.
        val feeReq =
            object : StringRequest(
                Method.POST,
                sharedPrefManager.baseUrl + ApiEndPoint.ACADEMIC_FEE_CONFIRM,
                Response.Listener<String> { response ->
                    try {
                        // The response is handed over unparsed, so the view decides how to read
                        // it; progress is hidden only after the view has taken the response.
                        view.getItems(response)
                        view.hideProgress()
                    } catch (e: Exception) {
                        println("=====exc=================================== ${e.message}")
                    }
                },
                Response.ErrorListener { volleyError ->
                    view.hideProgress()
                    println("=====err=================================== ${volleyError.networkResponse}")
                }) {

                //This is for Headers If You Needed
                override fun getHeaders(): Map<String, String> {
                    val params = HashMap<String, String>()
                    // Built on each call, so a token changed in preferences after the request is
                    // created is still picked up.
                    params["Authorization"] = "Bearer ${sharedPrefManager.token}"
                    return params
                }

                //Pass Your Parameters here
                override fun getParams(): Map<String, String> {
                    // Volley calls this while building the body, so the fees list is read at send
                    // time, not when getFeePayData is called.
                    val params = HashMap<String, String>()
                    params["method_detail"] = "2"
                    params["payment"] = "1"
                    for (feecollection in fees) {
                        // Keys nest by fee id: a fee with id "7" and amount "500" yields
                        // FeeCollection[7][amount]=500 and FeeCollection[7][feeheadgroup_id]=7.
                        // Two fees with the same id collapse into one entry, because later puts
                        // overwrite earlier ones in the HashMap.
                        params["FeeCollection[" + feecollection.id + "][amount]"] =
                            feecollection.amount!!
                        params["FeeCollection[" + feecollection.id + "][feeheadgroup_id]"] =
                            feecollection.id!!
                    }
                    params["student_id"] = sharedPrefManager.studentId
                    return params
                }
            }

        // Queued on the app-wide request queue; this method returns at once, and the result
        // arrives later on the listeners above.
        VollyController.getInstance(context).addToRequestQueue(feeReq)
    }

    /**
     * Posts the gateway's result fields for server checking; transactionId is sent under the name
     * mihpayid.
     */
    override fun checkResponse(
        status: String, firstname: String, amount: String, txnid: String
        , hash: String, productinfo: String, email: String, transactionId: String
    ) {
        view.showProgress()
        // The "payuresponse" tag groups this request so that AndroidNetworking can cancel it by
        // tag.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.ACADEMIC_FEE_PAYU_RESPONSE_CHECK)
            .setTag("payuresponse")
            .addBodyParameter("status", status)
            .addBodyParameter("firstname", firstname)
            .addBodyParameter("amount", amount)
            .addBodyParameter("txnid", txnid)
            .addBodyParameter("hash", hash)
            .addBodyParameter("productinfo", productinfo)
            .addBodyParameter("email", email)
            .addBodyParameter("mihpayid", transactionId)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                SuccessResponse::class.java,
                object : ParsedRequestListener<SuccessResponse> {
                    override fun onResponse(response: SuccessResponse?) {
                        // A success message appears only when both login and success are true; a
                        // false login or a false success both show response.error.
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

                    // Network or parse failures show a fixed message to the user, while the error
                    // body goes only to standard output.
                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  ${anError.errorBody}")
                    }
                })
    }

    /**
     * Same flow as the overload above, but it also sends additionalCharges; the server reply is
     * handled the same way.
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
            .addBodyParameter("mihpayid", transactionId)
            .addBodyParameter("additionalCharges", additionalCharges)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                SuccessResponse::class.java,
                object : ParsedRequestListener<SuccessResponse> {
                    override fun onResponse(response: SuccessResponse?) {
                        // Same decision as the other overload: login and success must both be true
                        // to reach showSuccessResponse.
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

                    // Any failure here hides progress before showing the fixed message, so the
                    // loading indicator does not stay on screen.
                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  ${anError.errorBody}")
                    }
                })
    }
}
