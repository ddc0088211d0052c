/*
 * Loads the timetable for the stored student with one POST request through AndroidNetworking,
 * using the base URL, student id and bearer token from SharedPrefManager. Progress is shown before
 * the request and hidden in both callbacks. A parsed reply whose login flag is true passes its
 * timetable lists to the view. Otherwise the reply's error text is shown, and a failed request
 * shows a fixed message instead.
 */
package com.rentatec.bhavanskannur.ui.timetable

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.timetable.TimeTableResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimeTablePresenter(override val view: TimeTableContract.View)
    : BasePresenter<TimeTableContract.View>, TimeTableContract.Presenter, KoinComponent {

    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getTimetable() {
        view.showPrograss()
        // The request is tagged "timetable", which AndroidNetworking uses to identify it, for
        // example when cancelling requests by tag.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.TIMETABLE_URL)
                .setTag("timetable")
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(TimeTableResponse::class.java, object : ParsedRequestListener<TimeTableResponse> {
                    override fun onResponse(timeTableResponse: TimeTableResponse?) {
                        timeTableResponse!!.apply {
                            if (this.login)
                                view.addItems(this.timetable)
                	        else
                                view.showServerErrorResponse(this.error)
                        }
                        view.hidePrograss()
                    }

                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        // Prints the raw error body to standard output, while the user sees only
                        // the fixed message.
                        println("==========================  ${anError.errorBody}")
                    }
                })
    }

}
