/*
 * Sends a new message and fetches the list of possible recipients for a compose screen, reporting
 * each outcome to the view the presenter was built with. Both requests are form-encoded POSTs to
 * the stored base URL plus an endpoint path. Each carries the stored student id and a bearer token
 * read from the injected preference manager. Replies come back through the networking library's
 * parsed-object callbacks, which choose between the view's success, error and spinner-loading
 * methods. Only the send path wraps its request in showPrograss and hidePrograss.
 */
package com.rentatec.bhavanskannur.ui.message.compose

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.message.ComposeSpinnerResponse
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ComposePresenter(override val view: ComposeContract.View) : BasePresenter<ComposeContract.View>, ComposeContract.Presenter, KoinComponent {

    /**
     * Resolved lazily through Koin on first use; the base URL, student id and token are read from
     * it each time a request is built.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    /**
     * The three arguments go into the request body unchanged; no check is made here for empty
     * strings.
     */
    override fun composeMsg(to: String, subject : String , body : String) {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.COMPOSE_URL)
                .setTag("compose")
                .addBodyParameter("to", to)
                .addBodyParameter("subject", subject)
                .addBodyParameter("body", body)
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addHeaders("Authorization", "Bearer ".plus(sharedPrefManager.token))
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                    override fun onResponse(response: SuccessResponse?) {
                        // The session must be reported valid, meaning login is exactly true,
                        // before success is looked at. For example, login true with success false
                        // shows response.error, and login false shows response.error whatever
                        // success holds.
                        if (response!!.login == true) {
                            if (response.success){
                                view.showServerSuccessResponse(response.message)
                            }else{
                                view.showServerErrorResponse(response.error)
                            }

                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        // Hidden only after the message has been handed to the view, on both
                        // branches.
                        view.hidePrograss()
                    }

                    // Transport or parse failures replace any server text with a fixed message,
                    // and the raw error body goes only to standard output.
                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  " + anError.errorBody)
                    }
                })


    }
    /**
     * Unlike composeMsg, no progress indicator is shown. A valid reply hands response.teachers
     * straight to the view to fill the recipient spinner.
     */
    override fun getTeacherList() {
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.TEACHER_LIST_URL)
                .setTag("teacherlist")
                .addHeaders("Authorization", "Bearer ".plus(sharedPrefManager.token))
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(ComposeSpinnerResponse::class.java, object : ParsedRequestListener<ComposeSpinnerResponse> {
                    override fun onResponse(response: ComposeSpinnerResponse?) {
                        // Any exception, including a null response hitting the !! check, leaves
                        // the spinner as it was and shows the generic message.
                        try {
                            if (response!!.login == true) {
                                view.loadTeacherSpinner(response.teachers)
                            } else {
                                view.showServerErrorResponse(response.error)
                            }
                        } catch (e: Exception) {
                            view.showServerErrorResponse("Something Went Wrong!!!")
                        }
                    }

                    override fun onError(anError: ANError) {
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                })
    }


}
