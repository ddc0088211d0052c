/*
 * Fetches the student's subjects from the server and drives the view through the request.
 * getSubjects shows progress, then POSTs the stored student id with a bearer token to the base URL
 * plus the subject endpoint, and parses the reply into a SubjectResponse. On a reply, the login
 * flag decides whether the subjects go to the view or the server's error text is shown. A network
 * error shows a fixed message instead. Both callbacks hide progress.
 */
package com.rentatec.bhavanskannur.ui.subject

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.subject.SubjectResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SubjectPresenter(override val view: SubjectContract.View) : BasePresenter<SubjectContract.View>,
    SubjectContract.Presenter, KoinComponent {

    private val sharedPrefManager: SharedPrefManager by inject()

    /**
     * The base URL, student id and token are all read from SharedPrefManager, so they must be
     * stored before this runs.
     */
    override fun getSubjects() {
        view.showProgress()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.SUBJECT_URL)
            .setTag("remark")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM).build()
            .getAsObject(SubjectResponse::class.java, object : ParsedRequestListener<SubjectResponse> {

                override fun onError(anError: ANError) {
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                }

                override fun onResponse(response: SubjectResponse?) {
                    // A false login flag means the reply carries an error string rather than
                    // usable subjects.
                    if (response!!.login) {
                        view.addItems(response.subjects)
                    } else {
                        view.showServerErrorResponse(response.error)
                    }
                    view.hideProgress()
                }
            })

    }
}
