package com.rentatec.bhavanskannur.ui.attendance

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.attendance.AttendanceResponse
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.KoinComponent
import org.koin.core.inject

class AttendancePresenter(private val view:AttendanceContract.View):BasePresenter<AttendanceContract.View>,
    AttendanceContract.Presenter,KoinComponent {

    val sharedPrefManager: SharedPrefManager by inject()

    override fun getView(): AttendanceContract.View {
        return view
    }

    /**
     * Progress is shown first and hidden on both the success and error paths.
     */
    override fun getAttendance(month: String, year: String) {
        getView().showProgress()
        // The request sends the stored token as a bearer header and the stored student id with the
        // month and year.
        AndroidNetworking.post(sharedPrefManager.getBaseUrl()+ "attendance")
            .addHeaders("Authorization","Bearer "+sharedPrefManager.getToken())
            .addBodyParameter("student_id",sharedPrefManager.getStudentId())
            .addBodyParameter("month",month)
            .addBodyParameter("year",year)
            .setPriority(
                Priority.MEDIUM
            )
            .build().getAsObject(AttendanceResponse::class.java, object :
                ParsedRequestListener<AttendanceResponse> {

                override fun onResponse(response: AttendanceResponse?){
                    // A false login flag is shown as the same generic error as a network failure.
                    if(response!!.login) {
                        getView().addItems(response.data)
                    }else{
                        getView().showServerErrorResponse("Something Went Wrong!!!")
                    }
                    getView().hideProgress()
                }

                override fun onError(anError: ANError) {
                    getView().hideProgress()
                    getView().showServerErrorResponse("Something Went Wrong!!!")
                }
            })
    }



}
