/*
 * Loads the student's circulars from the server and reports them to the injected view.
 * getCirculars shows progress and posts a request built from the stored base URL, token and
 * student id. The response passes either the list or the server's error text to the view, and both
 * the response path and the error path hide progress.
 */
package com.rentatec.bhavanskannur.ui.circular

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.circular.CircularResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CircularPresenter(override val view: CircularContract.View) :
    BasePresenter<CircularContract.View>, CircularContract.Presenter,
    KoinComponent {
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getCirculars() {
        view.showProgress()
        // The base URL, token and student id are read from SharedPrefManager on each call, so
        // values stored after the presenter was built still apply.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.CIRCULAR_URL)
            .setTag("circular")
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build().getAsObject(
                CircularResponse::class.java,
                object : ParsedRequestListener<CircularResponse> {
                    override fun onResponse(response: CircularResponse?) {
                        // When login is false, the list is skipped and the response's error text
                        // is shown instead.
                        if (response!!.login)
                            view.addItems(response.circulars)
                        else
                            view.showServerErrorResponse(response.error)
                        view.hideProgress()
                    }

                    // A failed request shows a fixed message, and the raw error body is only
                    // printed to standard output.
                    override fun onError(anError: ANError) {
                        view.hideProgress()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  ${anError.errorBody}")
                    }

                })
    }


}
