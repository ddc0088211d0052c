/*
 * Loads the current student's weekly activities over the network and reports them to the view.
 * getWeeklyActivitys shows progress and posts the student id, with a bearer token, to the stored
 * base URL plus the endpoint. It parses the reply into a WeeklyActivityResponse.
 */
package com.rentatec.bhavanskannur.ui.weeklyactivity

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.weeklyactivity.WeeklyActivityResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WeeklyActivityPresenter(override val view: WeeklyActivityContract.View) : BasePresenter<WeeklyActivityContract.View>,
    WeeklyActivityContract.Presenter, KoinComponent {
    /**
     * This supplies the base URL, the student id and the token each time a request is built.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getWeeklyActivitys() {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.WEEKLY_ACTIVITY_URL)
            .setTag("weeklyactivity")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM).build()
            .getAsObject(
                WeeklyActivityResponse::class.java,
                object : ParsedRequestListener<WeeklyActivityResponse> {
                    override fun onResponse(response: WeeklyActivityResponse?) {
                        // The login flag chooses the branch: true passes the activity list to the
                        // view, and false shows the server's error text. Progress is hidden after
                        // either branch.
                        if (response!!.login) {

                            view.addItems(response.weeklyactivity)

                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        view.hidePrograss()
                    }

                    // Network or parse failures hide progress first, then show a fixed message and
                    // print the error body to standard output.
                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        System.out.println("==========================  " + anError.errorBody)
                    }

                })
    }

}
