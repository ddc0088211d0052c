/*
 * Loads the exam schedule for the stored student and passes the result to the view. getExams shows
 * progress, then posts the student id to the configured base URL plus the exam endpoint. The
 * request carries the stored token as a bearer authorization header. The parsed response, the
 * server's error text or a generic failure message goes to the view, and progress is hidden in
 * each outcome.
 */
package com.rentatec.bhavanskannur.ui.examschedule

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.exam.ExamScheduleResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExamSchedulePresenter (override val view: ExamScheduleContract.View)
    : BasePresenter<ExamScheduleContract.View>, ExamScheduleContract.Presenter,
    KoinComponent {

    private val sharedPrefManager : SharedPrefManager by inject()

    override fun getExams() {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.EXAM_SCHEDULE_URL)
            .setTag("exam")
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(ExamScheduleResponse::class.java, object :
                ParsedRequestListener<ExamScheduleResponse> {
                // A false login flag means the server refused the request, and its error text is
                // shown instead of a list.
                override fun onResponse(response: ExamScheduleResponse?) {
                    if (response!!.login){
                        view.addItems(response.examschedule)
                    }else{
                        view.showServerErrorResponse(response.error)
                    }
                    view.hidePrograss()
                }

                // Network and parse failures show a fixed message, and the raw error body is
                // printed to standard output.
                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    println("==========================  " + anError.errorBody)
                }
            })
    }
}
