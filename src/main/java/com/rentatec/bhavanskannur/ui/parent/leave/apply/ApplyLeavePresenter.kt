/*
 * Sends one leave application as a form POST and routes the parsed reply to the view. The base
 * URL, student id and bearer token come from the shared preference manager on each call. The
 * view's progress indicator is shown before sending and hidden when either callback runs.
 */
package com.rentatec.bhavanskannur.ui.parent.leave.apply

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

class ApplyLeavePresenter(override val view: ApplyLeaveContract.View) :
    BasePresenter<ApplyLeaveContract.View>, ApplyLeaveContract.Presenter, KoinComponent {

    private val sharedPrefManager: SharedPrefManager by inject()

    override fun applyLeave(reason: String, startDate: String, endDate: String, type: String) {
        view.showProgress()

        // Reason, dates and type pass through unchanged; student id and token are read from
        // preferences at send time.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.APPLY_LEAVE_URL)
            .setTag("applyleave")
            .addBodyParameter("reason", reason)
            .addBodyParameter("start_date", startDate)
            .addBodyParameter("end_date", endDate)
            .addBodyParameter("type", type)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                override fun onResponse(response: SuccessResponse?) {
                    // A false login flag shows the server's error text whatever success says; with
                    // login true, success chooses between message and error.
                    if (response!!.login) {
                        if (response.success) {
                            view.showServerSuccessResponse(response.message)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                    } else {
                        view.showServerErrorResponse(response.error)
                    }
                    // Progress is hidden after the message here, but before it in onError.
                    view.hideProgress()
                }

                // Called on network or parsing failure; only a fixed message is shown, while the
                // raw error body goes to standard output.
                override fun onError(anError: ANError) {
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    println("==========================  "+anError.errorBody)
                }
            })
    }

}
