/*
 * Loads the current student's leave records from the server and hands the result to the leave
 * view. getLeave shows progress, posts the student id with a bearer token taken from
 * SharedPrefManager, and parses the reply as LeaveResponse. Both callbacks hide the progress bar
 * again.
 */
package com.rentatec.bhavanskannur.ui.parent.leave

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.leave.LeaveResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LeavePresenter (override val view: LeaveContract.View) :
        BasePresenter<LeaveContract.View>,
        LeaveContract.Presenter, KoinComponent {

    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getLeave() {
        view.showProgress()

        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.LEAVE_URL)
                .setTag("leave")
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(LeaveResponse::class.java, object : ParsedRequestListener<LeaveResponse> {
                    override fun onResponse(response: LeaveResponse?) {
                        // A true login flag means the request was accepted, and its leave list
                        // goes to the view; otherwise the server's error text is shown.
                        response!!.let {
                            if (it.login) {
                                view.addItems(it.leave)
                            } else {
                                view.showServerErrorResponse(it.error)
                            }
                        }
                        view.hideProgress()

                    }

                    // Network and parsing failures end here: progress is hidden first, the user
                    // sees a fixed message, and the error body is printed to standard output.
                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  ${anError.errorBody}")

                    }
                })

    }

}
