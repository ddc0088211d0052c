/*
 * Loads the batch list and a batch's reports with POST requests to paths under the base url stored
 * in SharedPrefManager. Each request sends the stored student id as a body field and the stored
 * token as a bearer Authorization header. Each call shows progress first and hides it on both
 * response and error. A parsed response whose login flag is false counts as a failure and is
 * reported with a generic message instead of its data. Batches go to the view's spinner and
 * reports to its list.
 */
package com.rentatec.bhavanskannur.ui.reportcard

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.BatchResponse
import com.rentatec.bhavanskannur.data.model.report.ReportResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReportCardPresenter(override val view: ReportCardContract.View) :
    ReportCardContract.Presenter, KoinComponent {
    /**
     * Read on every request, so each call uses the base url, student id and token stored at that
     * moment.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getBatchList() {
        view.showProgress()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.BATCH_LIST_URL)
            .setTag("result")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(BatchResponse::class.java, object : ParsedRequestListener<BatchResponse> {
                override fun onResponse(response: BatchResponse?) {
                    // checkNotNull throws IllegalStateException on a null response and lets
                    // response be used as non-null below.
                    checkNotNull(response)
                    if (response.login) {
                        view.addBatchItems(response.batches)
                    } else {
                        view.showServerErrorResponse("Something Went Wrong!!")
                    }
                    view.hideProgress()
                }

                override fun onError(anError: ANError) {
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    // Prints the raw error body to standard output alongside the toast.
                    println("==========================  ${anError.errorBody}")
                }
            })
    }

    override fun getReports(batch: String) {
        view.showProgress()
        // Same request shape as getBatchList, plus batch_id taken from the spinner selection.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.REPORT_URL)
            .setTag("remark")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addBodyParameter("batch_id", batch)
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                ReportResponse::class.java,
                object : ParsedRequestListener<ReportResponse> {
                    override fun onResponse(response: ReportResponse?) {
                        try {
                            // Here a null response throws inside the try, so it is caught and
                            // hideProgress below still runs.
                            checkNotNull(response)
                            if (response.login) {
                                view.addItems(response.report)
                            } else {
                                view.showServerErrorResponse("Something Went Wrong!!!")
                            }
                        } catch (e: Exception) {

                        }
                        view.hideProgress()
                    }

                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }

                })
    }
}
