/*
 * Loads the teachers a student can review and submits a review with a rating. Both are POST
 * requests built from the base URL, student id and bearer token held in SharedPrefManager. Each
 * call shows the view's progress indicator, then hides it in whichever listener callback
 * AndroidNetworking invokes. A parsed response whose login flag is false is reported with the
 * server's error text, while request or parse failures get a fixed message.
 */
package com.rentatec.bhavanskannur.ui.reviewteacher

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.rating.TeacherResponse
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReviewTeacherPresenter(override val view: ReviewTeacherContract.View) : BasePresenter<ReviewTeacherContract.View>, ReviewTeacherContract.Presenter, KoinComponent {

    /**
     * Resolved lazily by Koin on first access, so a SharedPrefManager definition must be
     * registered before either request method runs.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getTeacherList() {

        view.showPrograss()
        // The URL is plain concatenation of baseUrl and the endpoint path; the tag lets
        // AndroidNetworking find this request by name, for example to cancel it.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.TEACHER_LIST_URL)
                .setTag("teacherlist")
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
                .setPriority(Priority.MEDIUM).build()
                .getAsObject(TeacherResponse::class.java, object : ParsedRequestListener<TeacherResponse> {
                    override fun onResponse(response: TeacherResponse?) {
                        // When login is false the teacher list is ignored and only the server's
                        // error text reaches the view.
                        if (response!!.login) {
                            view.loadTeacherSpinner(response.teachers)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        // Runs after either branch, so the indicator is hidden whatever the login
                        // flag.
                        view.hidePrograss()
                    }

                    // Called when the request fails or the body cannot be parsed into
                    // TeacherResponse; the error body is printed to standard output.
                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  " + anError.errorBody)
                    }
                })
    }

    /**
     * Fields are sent under TeacherReview[...] bracket names, and rating is sent as its decimal
     * string, so 4 becomes "4"; no range is checked here.
     */
    override fun submitReview(teacherId: String, review: String, rating: Int) {

        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.RATING_URL)
                .setTag("review")
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .addBodyParameter("TeacherReview[teacher_id]", teacherId)
                .addBodyParameter("TeacherReview[review]", review)
                .addBodyParameter("TeacherReview[rating]", rating.toString())
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
                .setPriority(Priority.MEDIUM).build()
                .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                    override fun onResponse(response: SuccessResponse?) {
                        // Success needs both flags: login true and success false, for example,
                        // still shows the error text.
                        if (response!!.login) {
                            if (response.success) {
                                view.showServerSuccessResponse(response.message)
                            } else {
                                view.showServerErrorResponse(response.error)

                            }
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        view.hidePrograss()
                    }

                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  " + anError.errorBody)
                    }
                })
    }
}
