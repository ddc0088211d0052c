/*
 * Sends the transport-fee confirmation request through the shared Volley queue and passes the
 * returned month and amount rows, with their total, to the view. getFeeConfirm shows progress
 * first. It then builds an anonymous StringRequest whose headers carry the stored bearer token and
 * whose form parameters mark the selected terms. The response listener calls addItems only when
 * both the login and success flags are true. Every path, whether success, a false flag, a parse
 * exception or a network error, ends by hiding the progress.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeeconfirm

import android.content.Context

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.rentatec.bhavanskannur.data.model.payment.transportation.pay.TransConfirm
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.helper.VollyController
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import java.util.ArrayList

import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TransfeeConfirmPresenter(override val view: TransfeeConfirmContract.View) : BasePresenter<TransfeeConfirmContract.View>,
    TransfeeConfirmContract.Presenter, KoinComponent {
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getFeeConfirm(context: Context, term1: Int, term2: Int) {
        view.showProgress()
        val feereq: StringRequest = object : StringRequest(Request.Method.POST,
            sharedPrefManager.baseUrl + ApiEndPoint.TRANSPORT_FEES, Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // If either flag is false, the view gets no rows and no message; only the
                    // progress indicator is cleared.
                    if (jsonObject.getBoolean("login") && jsonObject.getBoolean("success")) {
                        val jsonArray = jsonObject.getJSONArray("payment")
                        val list = ArrayList<TransConfirm>()
                        for (i in 0 until jsonArray.length()) {
                            val payment: JSONObject = jsonArray.getJSONObject(i)
                            val month = payment.getString("month")
                            val amount = payment.getString("amount")
                            val transConfirm = TransConfirm(month, amount)
                            list.add(transConfirm)
                        }
                        // The total is read after the loop, so if "total" is missing the exception
                        // skips addItems even when every row parsed. For example, two months with
                        // no total leaves the view unchanged.
                        val total: String = jsonObject.getString("total")
                        view.addItems(list, total)
                    }
                    view.hideProgress()
                } catch (e: Exception) {
                    // A missing key or malformed JSON still hides the progress.
                    view.hideProgress()
                }
            }, Response.ErrorListener { error ->
                view.hideProgress()
            }) {
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                // Volley calls this when it sends the request, so the token is read then rather
                // than when getFeeConfirm is called.
                params["Authorization"] = "Bearer ${sharedPrefManager.token}"
                return params
            }

            override fun getParams(): Map<String, String> {
                val param = HashMap<String, String>()
                param["confirm"] = "1"
                // Flag each selected term for the confirmation request
                if (term1 != 0 && term2 != 0) {
                    param["one"] = "1"
                    param["two"] = "1"
                } else if (term1 != 0) {
                    param["one"] = "1"
                } else if (term2 != 0) {
                    param["two"] = "1"
                }
                param["student_id"] = sharedPrefManager.studentId
                return param
            }
        }
        // The request runs asynchronously, so this method returns at once and the listeners above
        // run later.
        VollyController.getInstance(context).addToRequestQueue(feereq)
    }

}
