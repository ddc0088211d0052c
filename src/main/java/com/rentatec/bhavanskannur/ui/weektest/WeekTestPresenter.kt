/*
 * Fetches the student's weekly test schedule and passes it to the view. getWeekTests shows
 * progress, then posts the student id to the stored base URL with a bearer token and parses the
 * reply into WeekTestResponse. The login flag then decides whether the per-day lists go to the
 * view or the server's error text is shown. Progress is hidden on both the response and the error
 * path.
 */
package com.rentatec.bhavanskannur.ui.weektest

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.weektest.WeekTestResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WeekTestPresenter(override val view: WeekTestContract.View) : BasePresenter<WeekTestContract.View>, WeekTestContract.Presenter, KoinComponent {

    /**
     * Supplies the base URL, student id and token, read each time a request is built.
     */
    private val sharedPrefManager: SharedPrefManager by inject()
    override fun getWeekTests() {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.WEEK_TEST_URL)
            .setTag("weektest")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(WeekTestResponse::class.java, object : ParsedRequestListener<WeekTestResponse> {
                override fun onResponse(response: WeekTestResponse?) {

                    // When login is false, the schedule is not used and the response's own error
                    // text is shown instead.
                    if (response!!.login) {
                        view.addItems(response.weeklytestschedule)
                    } else {
                        view.showServerErrorResponse(response.error)
                    }
                    view.hidePrograss()
                }

                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    println("==========================  ${anError.errorBody}")
                }


            })


    }
}
