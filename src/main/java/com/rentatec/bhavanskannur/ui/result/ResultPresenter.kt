/*
 * Fetches a student's term results and their batch list from the server for a result screen, then
 * passes each outcome to the view. Both requests read the base URL, student id and bearer token
 * from the injected preference store, post form parameters through AndroidNetworking, and parse
 * the reply into a typed response. When a reply's login flag is false, the view gets an error
 * message instead of the data. The view's progress indicator is shown before each request and
 * hidden on success, on a refused reply and on a failed request.
 */
package com.rentatec.bhavanskannur.ui.result

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.BatchResponse
import com.rentatec.bhavanskannur.data.model.result.ResultResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The view is supplied at construction. Preferences come lazily from Koin, so the Koin graph must
 * provide a SharedPrefManager before either request runs.
 */
class ResultPresenter (override val view: ResultContract.View) : ResultContract.Presenter, KoinComponent  {

    // from injection
    private val sharedPrefManager: SharedPrefManager by inject()

    /**
     * Sends the stored student id together with the chosen batch id and term. The login flag on
     * the parsed response decides whether the view receives the results or a generic error
     * message.
     */
    override fun getResult(term:String, batch: String) {
        view.showProgress()
        AndroidNetworking.post(
                sharedPrefManager.baseUrl + ApiEndPoint.RESULT_URL
        )
                .setTag("result")
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addBodyParameter("batch_id", batch)
                .addBodyParameter("term", term)
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(
                        ResultResponse::class.java,
                        object : ParsedRequestListener<ResultResponse> {
                            override fun onResponse(response: ResultResponse?) {
                                // Results reach the view only when the server marks the session as
                                // logged in.
                                if(response!!.login) {
                                    view.addItems(response)
                                }else{
                                    view.showServerErrorResponse("Something Went Wrong!!!")
                                }
                                view.hideProgress()
                            }
                            // Network or parse failures hide progress first and then show the same
                            // generic message. The raw error body is printed to standard output.
                            override fun onError(anError: ANError) {
                                view.hideProgress()
                                view.showServerErrorResponse("Something Went Wrong!!!")
                                println("==========================  "+anError.errorBody)
                            }
                        })

    }

    /**
     * Uses the same request shape as getResult but sends only the student id, and hands just the
     * batches list from the response to the view.
     */
    override fun getBatchList(){
        view.showProgress()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.BATCH_LIST_URL)
                .setTag("result")
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(BatchResponse::class.java, object : ParsedRequestListener<BatchResponse> {
                    override fun onResponse(response: BatchResponse?) {
                        if(response!!.login) {
                            view.addBatchItems(response.batches)
                        }
                        else
                        {
                            view.showServerErrorResponse("Something Went Wrong!!")
                        }
                        view.hideProgress()
                    }
                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  "+anError.errorBody)
                    }
                })
    }

}
