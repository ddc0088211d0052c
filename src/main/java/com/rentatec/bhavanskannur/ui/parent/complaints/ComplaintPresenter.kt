/*
 * Sends a complaint as a form POST to the base URL stored in shared preferences plus the complaint
 * endpoint, along with the student id and a bearer token. The reply is parsed into
 * SuccessResponse. A login flag and a success flag then decide whether the view shows the server
 * message or its error text. Each callback hides the progress indicator that sendComplaint turned
 * on.
 */
package com.rentatec.bhavanskannur.ui.parent.complaints

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ComplaintPresenter(override val view: ComplaintContract.View): BasePresenter<ComplaintContract.View>,
        ComplaintContract.Presenter, KoinComponent {

    /**
     * Resolved lazily through KoinComponent. The base URL, student id and token are read each time
     * a request is built.
     */
    private val sharedPrefManager: SharedPrefManager by inject()
    override fun sendComplaint(complaint: String) {
        // Progress is shown before the request is queued, and both onResponse and onError hide it
        // again.
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.COMPLAINT_URL)
                .setTag("complaint")
                .addBodyParameter("Complaint[complaint]", complaint)
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(SuccessResponse::class.java,
                        object : ParsedRequestListener<SuccessResponse> {
                            override fun onResponse(response: SuccessResponse?) {

                                response!!
                                // login is checked before success. For example, login=false with
                                // success=true still shows response.error.
                                if (response.login) {
                                    if(response.success) {
                                        view.showServerSuccessResponse(response.message)
                                    } else {
                                        view.showServerErrorResponse(response.error)
                                    }
                                } else {
                                    view.showServerErrorResponse(response.error)
                                }
                                view.hidePrograss()
                            }

                            override fun onError(anError: ANError) {
                                view.hidePrograss()
                                // Network or parsing failures show this fixed text rather than any
                                // message from the server.
                                view.showServerErrorResponse("Something Went Wrong!!!")
                            }
                        })
    }
}
