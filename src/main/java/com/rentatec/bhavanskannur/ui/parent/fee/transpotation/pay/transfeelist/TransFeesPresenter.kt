/*
 * Loads the transport-fee list with Fast Android Networking and parses the body straight into
 * TransFeeListResponse. getFees shows progress and posts the stored student id and bearer token.
 * When login is true the boarding value and both term lists go to the view; otherwise the server's
 * error text goes to the view. Progress is hidden after either outcome and also on a failed
 * request.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeelist

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.payment.transportation.pay.TransFeeListResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TransFeesPresenter(override val view: TransFeesContract.View) : BasePresenter<TransFeesContract.View>,
    TransFeesContract.Presenter, KoinComponent {
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getFees() {
        view.showProgress()

        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.TRANSPORT_FEES)
            .setTag("fees")
            .addBodyParameter("first", "1")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                TransFeeListResponse::class.java,
                object : ParsedRequestListener<TransFeeListResponse?> {
                    override fun onResponse(response: TransFeeListResponse?) {
                        // Only login is checked here, unlike the confirmation presenter, which
                        // also requires success.
                        if (response!!.login) {
                            view.addItems(response.boarding,response.term_1,response.term_2)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        view.hideProgress()
                    }

                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        // On failure the error body is printed to standard output, and the view is
                        // told nothing beyond hiding progress.
                        println("==========================  " + anError.errorBody)
                    }


                })
    }

}
