/*
 * Loads the homework timetable for the stored student and hands it to the view. getHomeWorks shows
 * progress and posts an authorised request built from SharedPrefManager values. The listener then
 * passes the parsed week to the view or reports an error, and hides progress in either case.
 */
package com.rentatec.bhavanskannur.ui.homeworktimetable

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.homeworktimetable.HomeWorkTTResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeWorkTTPresenter(override val view: HomeWorkTTContract.View) : BasePresenter<HomeWorkTTContract.View>,
    HomeWorkTTContract.Presenter, KoinComponent {
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getHomeWorks() {
     view.showPrograss()
        // The URL joins the stored base URL with the endpoint path. The token goes in a Bearer
        // header and the student id in the form body.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.HOME_WORK_TT_URL)
            .setTag("homework")
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM).build()
            .getAsObject(HomeWorkTTResponse::class.java, object : ParsedRequestListener<HomeWorkTTResponse> {
                override fun onResponse(response: HomeWorkTTResponse?) {
                    // When login is false, the server's own error text is shown instead of pages.
                    if (response!!.login) {
                        view.addItems(response.homeworks)
                    } else view.showServerErrorResponse(response.error)
                    view.hidePrograss()
                }

                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    // Network and parsing failures get a fixed message, and the raw error body
                    // goes only to standard output.
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    println("==========================  " + anError.errorBody)
                }

            })
    }
}
