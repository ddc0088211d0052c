/*
 * Requests the current student's academic fee receipts from the server and passes the result to
 * the view. getReceipts sends a POST to the academic fee receipt endpoint. It builds the request
 * from the base URL, student id and bearer token held in SharedPrefManager, and adds batch_id only
 * when a batch is given. A progress indicator is shown before the request and hidden in every
 * callback. When the response's login flag is true, the receipts go to the view; otherwise the
 * server's error text is shown.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.payment.academic.viewreceipt.AcademicReceiptResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AcademicReceiptPresenter internal constructor(override val view: AcademicReceiptContract.View) :
    BasePresenter<AcademicReceiptContract.View>, AcademicReceiptContract.Presenter, KoinComponent {

    /**
     * Koin resolves this on first use. It supplies the base URL, student id and token that each
     * request reads when it is built.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    /**
     * A null batchId means no filter: only student_id is sent, and the view receives both receipts
     * and batches. A non-null id also sends batch_id, and the view receives receipts only.
     */
    override fun getReceipts(batchId: String?) {
        // Shown before either branch runs. Each callback below hides it, whether the outcome is
        // success, a server-side rejection or a network failure.
        view.showPrograss()
        if (batchId==null) {
            AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.ACADEMIC_FEE_RECEIPT)
                .setTag("feereceipt")
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(
                    AcademicReceiptResponse::class.java,
                    object : ParsedRequestListener<AcademicReceiptResponse> {
                        override fun onResponse(response: AcademicReceiptResponse?) {
                            // login false means the server refused the request. Its error message
                            // is shown in place of items.
                            if (response!!.login) {
                                view.addItems(response.recipts,response.batches)
                            } else {
                                view.showServerErrorResponse(response.error)
                            }
                            view.hidePrograss()
                        }

                        // Network or parsing failures only hide the progress indicator; nothing is
                        // passed to the view.
                        override fun onError(anError: ANError) {
                            view.hidePrograss()
                        }
                    })
        }else{
            AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.ACADEMIC_FEE_RECEIPT)
                .setTag("feereceipt")
                .addBodyParameter("batch_id", batchId)
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(
                    AcademicReceiptResponse::class.java,
                    object : ParsedRequestListener<AcademicReceiptResponse> {
                        override fun onResponse(response: AcademicReceiptResponse?) {
                            if (response!!.login) {
                                // Only receipts are passed here. The batch list comes from the
                                // call made without a batch.
                                view.addItems(response.recipts)
                            } else {
                                view.showServerErrorResponse(response.error)
                            }
                            view.hidePrograss()
                        }

                        override fun onError(anError: ANError) {
                            view.hidePrograss()
                        }
                    })
        }


    }

}
