/*
 * Fetches one month's attendance for the stored student and passes the result to the attendance
 * view. getAttendance shows progress, then posts the student id, month and year with a bearer
 * token, building the URL, token and id from SharedPrefManager. The reply is parsed as
 * AttendanceResponse, and its login flag decides between handing the records to the view and
 * showing an error. Progress is hidden on both the response path and the error path.
 */
package com.rentatec.bhavanskannur.ui.attendance

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.attendance.AttendanceResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AttendancePresenter(override val view:AttendanceContract.View):BasePresenter<AttendanceContract.View>,
    AttendanceContract.Presenter,KoinComponent {

    /**
     * Koin supplies this lazily on first use, which is inside getAttendance.
     */
    val sharedPrefManager: SharedPrefManager by inject()


    override fun getAttendance(month: String, year: String) {
        view.showProgress()
        // Body parameters are sent as form fields, and the month and year strings go exactly as
        // the caller built them.
        AndroidNetworking.post(sharedPrefManager.baseUrl+ ApiEndPoint.ATTENDANCE_URL)
            .addHeaders("Authorization","Bearer "+sharedPrefManager.token)
            .addBodyParameter("student_id",sharedPrefManager.studentId)
            .addBodyParameter("month",month)
            .addBodyParameter("year",year)
            .setPriority(
                Priority.MEDIUM
            )
            .build().getAsObject(AttendanceResponse::class.java, object :
                ParsedRequestListener<AttendanceResponse> {

                override fun onResponse(response: AttendanceResponse?){
                    // A false login flag is treated as a failure and gets the same generic message
                    // as a network error.
                    if(response!!.login) {
                        view.addItems(response.data)
                    }else{
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                    view.hideProgress()
                }

                override fun onError(anError: ANError) {
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                }
            })
    }



}
