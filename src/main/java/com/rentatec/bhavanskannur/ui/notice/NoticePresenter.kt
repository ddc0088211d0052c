/*
 * Fetches the student's notices and passes the outcome to the view. getNotices shows progress,
 * then posts the stored student id with a bearer token to the base URL plus the notice endpoint.
 * The reply is parsed as NoticeResponse. One of the two listener callbacks then reports to the
 * view once the request finishes.
 */
package com.rentatec.bhavanskannur.ui.notice

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.notice.NoticeResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NoticePresenter(override val view: NoticeContract.View) : BasePresenter<NoticeContract.View>,
    NoticeContract.Presenter,
    KoinComponent {
    /**
     * Supplies the base URL, student id and token. They are read on every call, so changes apply
     * to the next request.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getNotices() {
        view.showProgress()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.NOTICE_URL)
            .setTag("remark")
            .addBodyParameter(
                "student_id",sharedPrefManager.studentId
            )
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM)
            .build().getAsObject(
            NoticeResponse::class.java, object : ParsedRequestListener<NoticeResponse> {

                override fun onResponse(response: NoticeResponse?) {
                    // The login flag decides the outcome. When it is false, the server's error
                    // text is shown instead of the list.
                    if (response!!.login) {
                        view.addItems(response.notices)
                    } else {
                        view.showServerErrorResponse(response.error)
                    }
                    // Progress is hidden in both branches, after the list or the error has been
                    // delivered.
                    view.hideProgress()
                }

                override fun onError(anError: ANError) {
                    // Network and parse failures get a fixed message rather than any text from the
                    // server.
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                }
            })
    }
}
