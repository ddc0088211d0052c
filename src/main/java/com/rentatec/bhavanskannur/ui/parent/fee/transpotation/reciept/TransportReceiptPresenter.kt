/*
 * Fetches transport fee receipts for the stored student and passes the outcome to the view. The
 * view's progress indicator is shown first. A POST carrying the student id and a bearer token then
 * goes out asynchronously, and the reply is parsed into a TransportReceiptResponse. The progress
 * indicator is hidden again on both the response and the error path.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.payment.transportation.reciept.TransportReceiptResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TransportReceiptPresenter(override val view: TransportReceiptContract.View):
    BasePresenter<TransportReceiptContract.View>,
    TransportReceiptContract.Presenter, KoinComponent {

    /**
     * The base URL, student id and token are all read from shared preferences at request time.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getReceipts() {

        view.showPrograss()


        var baseUrl: String = sharedPrefManager.baseUrl
        val anRequest: ANRequest<*> = AndroidNetworking.post(baseUrl + ApiEndPoint.TRANSPORT_FEE_RECEIPT)
            .setTag("feereceipt")
            .addBodyParameter(
                "student_id",
                sharedPrefManager.studentId
            )
            .addHeaders(
                "Authorization",
                "Bearer " + sharedPrefManager.token
            )
            .setPriority(Priority.MEDIUM)
            .build()

        anRequest.getAsObject(
            TransportReceiptResponse::class.java,
            object : ParsedRequestListener<TransportReceiptResponse> {
                override fun onResponse(response: TransportReceiptResponse) {
                    // Both flags must be true: a reply with login true and success false goes to
                    // the error branch and shows response.error.
                    if (response.login && response.success) {
                        view.addItems(response.receipts)
                    }
                    else {
                        view.showServerErrorResponse(response.error)
                    }
                    view.hidePrograss()
                }

                // A network or parsing failure only hides the progress bar and prints the error
                // body to standard output, so the view gets no message.
                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    println("==========================  " + anError.errorBody)
                }
            })

    }
}
