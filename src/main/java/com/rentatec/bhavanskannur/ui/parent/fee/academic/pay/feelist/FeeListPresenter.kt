/*
 * Fetches a student's academic fee list and hands it to the view. Both getFees overloads post the
 * same form request, built from the stored base URL, bearer token and student id. The batch-taking
 * overload also sends a batch_id field. Each response is parsed into a FeeResponse and sent to the
 * view as items or as a server error. Each call shows progress before the request and hides it in
 * both listener paths.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeeListPresenter(override val view: FeeListContract.View) : BasePresenter<FeeListContract.View>, FeeListContract.Presenter,
    KoinComponent {
    /**
     * Resolved lazily from Koin on first use. Base URL, token and student id are read from it each
     * time a request is built, not cached here.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getFees() {
        view.showProgress()

        // Both overloads use the same "fees" tag, so AndroidNetworking treats their requests as
        // one group for tag-based cancellation.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.ACADEMIC_FEES)
            .setTag("fees")
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addBodyParameter("new", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM).build()
            .getAsObject(FeeResponse::class.java, object : ParsedRequestListener<FeeResponse> {
                override fun onResponse(response: FeeResponse?) {
                    // A response whose login flag is false gets no items; only its error text
                    // reaches the view.
                    if (response!!.login) {
                        view.addItems(response.payments, response.batches)
                    } else {
                        view.showServerErrorResponse(response.error)
                    }
                    // Runs after either branch, so progress is hidden whether items or an error
                    // were delivered.
                    view.hideProgress()

                }

                override fun onError(anError: ANError) {

                    // On a network or parsing failure, progress is hidden and the error body is
                    // printed to stdout, but the view gets no message.
                    view.hideProgress()
                    System.out.println("==========================  " + anError.errorBody)
                }
            })

    }

    /**
     * Sends the same request as getFees() and adds batch_id to the body.
     */
    override fun getFees(batchId: String) {
        view.showProgress()

        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.ACADEMIC_FEES)
            .setTag("fees")
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addBodyParameter("new", sharedPrefManager.studentId)
            .addBodyParameter("batch_id", batchId)
            .setPriority(Priority.MEDIUM).build()
            .getAsObject(FeeResponse::class.java, object : ParsedRequestListener<FeeResponse> {
                override fun onResponse(response: FeeResponse?) {
                    if (response!!.login) {
                        // Without a batch the batches list is delivered along with the payments
                        if (batchId == null) {
                            view.addItems(response.payments, response.batches)
                        } else {
                            // With a batch id, only payments are passed to addItems; no batch list
                            // is forwarded.
                            view.addItems(response.payments)
                        }
                    } else {
                        view.showServerErrorResponse(response.error)
                    }
                    view.hideProgress()

                }

                override fun onError(anError: ANError) {

                    view.hideProgress()
                    System.out.println("==========================  " + anError.errorBody)
                }
            })

    }
}
