/*
 * Sends authenticated POST requests that fetch a student's class tests or delete one submission,
 * and passes the parsed results to the view. Both requests take the base URL, bearer token and
 * student id from SharedPrefManager and carry the same "classtest" tag. Each shows progress before
 * sending and hides it on every reply path. A reply with login false is reported through its error
 * field. Network or parse failures show one fixed message.
 */
package com.rentatec.bhavanskannur.ui.classtest

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.classtest.ClassTestResponse
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Every callback calls the held view directly, so the view must stay usable for the whole
 * lifetime of a request.
 */
class ClassTestPresenter(override val view: ClassTestContract.View) :
    BasePresenter<ClassTestContract.View>, ClassTestContract.Presenter, KoinComponent {
    /**
     * Injected lazily, so the preferences are read when each request is built, not when the
     * presenter is created.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getClassTests() {
        view.showProgress()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.CLASS_TEST_URL)
            .setTag("classtest")
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                ClassTestResponse::class.java,
                object : ParsedRequestListener<ClassTestResponse> {
                    override fun onResponse(response: ClassTestResponse) {
                        // The login flag decides the outcome: true passes the class tests to the
                        // view, false shows the server's error text instead.
                        if (response.login) {
                            view.addItems(response.classTests)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        view.hideProgress()
                    }

                    // Progress is hidden before the error shows, so the spinner never outlives a
                    // failed request.
                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                })
    }

    /**
     * Adds exam_id to the same student fields. There are three outcomes: login and success report
     * a success, which makes the fragment fetch again; login without success shows the message as
     * an error; no login shows the error field.
     */
    override fun deleteClassTest(id: String) {
        view.showProgress()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.CLASS_TEST_DELETE_URL)
            .setTag("classtest")
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addBodyParameter("exam_id", id)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                SuccessResponse::class.java,
                object : ParsedRequestListener<SuccessResponse> {
                    override fun onResponse(response: SuccessResponse) {
                        if (response.login) {
                            if (response.success) {
                                view.showServerSuccessResponse(response.message)
                            } else {
                                view.showServerErrorResponse(response.message)
                            }
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        // Runs after whichever branch was taken, so progress is hidden for every
                        // parsed response.
                        view.hideProgress()
                    }

                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                })
    }
}
