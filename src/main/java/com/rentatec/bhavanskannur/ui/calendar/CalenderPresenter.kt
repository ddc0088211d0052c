/*
 * Loads the student's calendar events and passes them to the view, showing progress while the
 * request runs. getEvents posts the student id with a bearer token, both read from
 * SharedPrefManager. When the parsed CalendarResponse has login true, its data goes to addItems.
 * Otherwise its error text is shown.
 */
package com.rentatec.bhavanskannur.ui.calendar

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.calendar.CalendarResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CalenderPresenter(
    override val view: CalenderContract.View
) : BasePresenter<CalenderContract.View>, CalenderContract.Presenter, KoinComponent {

    /**
     * Injected lazily by Koin on first access, and read again on each getEvents call for the base
     * URL, token and student id.
     */
    val sharedPrefManager: SharedPrefManager by inject()

    override fun getEvents() {
        view.showProgress()
        AndroidNetworking.post("${sharedPrefManager.baseUrl}${ApiEndPoint.CALENDAR_EVENTS_URL}")
            .setTag("assignment")
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(CalendarResponse::class.java, object : ParsedRequestListener<CalendarResponse> {
                override fun onResponse(response: CalendarResponse?) {
                    // A null response or a null error text throws inside this block, so the user
                    // sees the generic server message instead.
                    try {
                        if (response!!.login) {
                            view.addItems(response.data)
                        } else view.showServerErrorResponse(response.error!!)
                    } catch (e: Exception) {
                        view.showServerErrorResponse("Server Error!!!")
                    }
                    // This sits after the try/catch, so progress is hidden on every outcome of a
                    // parsed reply. The onError path hides it on its own.
                    view.hideProgress()
                }

                override fun onError(anError: ANError) {
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                }
            })
    }
}
