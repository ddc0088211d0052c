/*
 * Fetches transport fee payment data and reports payment gateway results back to the server for
 * the stored student, passing each outcome to the view. getPayuData sends a form POST through
 * Volley and hands the raw response string to the view. Both checkResponse overloads post the same
 * gateway fields through AndroidNetworking, and the second also sends additionalCharges; each
 * parses a SuccessResponse into a success or error message. Every request shows progress first and
 * hides it on its error path. The base URL, bearer token and student id are read from the injected
 * preference manager when each request is built.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transpay

import android.content.Context

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.helper.VollyController
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The preference manager is injected lazily through Koin, so it is resolved on first access,
 * inside the first request.
 */
class TransPayuPresenter(override val view: TransPayuContract.View) : BasePresenter<TransPayuContract.View>, TransPayuContract.Presenter, KoinComponent {
    private val sharedPrefManager: SharedPrefManager by inject()

    /**
     * term1 and term2 only act as flags: any non-zero value marks that term as selected, and their
     * actual numbers are never sent.
     */
    override fun getPayuData(context:Context,term1:Int,term2:Int) {
        view.showProgress()
        // An anonymous StringRequest subclass lets headers and form fields be supplied by
        // overriding getHeaders and getParams, which Volley calls when it sends the request.
        val feeReq = object : StringRequest(Method.POST,
            sharedPrefManager.baseUrl + ApiEndPoint.TRANSPORT_FEES,
            Response.Listener { response ->
                view.getItems(response)
                view.hideProgress()
            },
            Response.ErrorListener {
                view.hideProgress()
                // Every Volley error, network or HTTP, produces the same fixed message and its
                // details are discarded.
                view.showServerErrorResponse("Something Went Wrong!!!")
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // The token is read when Volley asks for headers, so it reflects the preference
                // value at send time.
                val token = "Bearer " + sharedPrefManager.token
                params["Authorization"] = token
                return params
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // The payment flag is sent as "1" on every request.
                params["payment"] = "1"
                // flag each selected term
                if(term1!=0&&term2!=0){
                params["one"] = "1"
                params["two"] = "1"
                }
                else if(term1!=0){
                    params["one"] = "1"
                }
                else if(term2!=0){
                    params["two"] = "1"
                }
                params["student_id"] = sharedPrefManager.studentId
                return params
            }
        }
        // Queuing is asynchronous, so the listeners above run after getPayuData has returned.
        VollyController.getInstance(context).addToRequestQueue(feeReq)
    }

    /**
     * Posts the gateway's result fields for the server to check. The gateway transaction id is
     * sent under the name payuMoneyId.
     */
    override fun checkResponse(status: String, firstname: String, amount: String, txnid: String, hash: String, productinfo: String, email: String, transactionId: String) {
        view.showProgress()
        AndroidNetworking.post(sharedPrefManager.baseUrl +ApiEndPoint.TRANSPORT_FEES_PAYU_RESPONSE_CHECK)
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
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                override fun onResponse(response: SuccessResponse?) {
                    // Only login and success both true show the server message; a false login
                    // reports the error even when success is true.
                    if(response!!.login) {
                        if (response.success) {
                            view.showSuccessResponse(response.message)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                    }else{
                        view.showServerErrorResponse(response.error)
                    }
                    // Progress is hidden after the message has been shown.
                    view.hideProgress()
                }

                override fun onError(anError: ANError) {
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    // The raw error body is printed to standard output.
                    println("==========================  " + anError.errorBody)
                }
            })
    }

    /**
     * Same request and response handling as the shorter overload, with additionalCharges added as
     * one more body field.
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
        AndroidNetworking.post(sharedPrefManager.baseUrl +ApiEndPoint.TRANSPORT_FEES_PAYU_RESPONSE_CHECK)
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
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                override fun onResponse(response: SuccessResponse?) {
                    // Same branching as the other overload: the error text is shown unless login
                    // and success are both true.
                    if(response!!.login) {
                        if (response.success) {
                            view.showSuccessResponse(response.message)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                    }else{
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
