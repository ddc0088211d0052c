/*
 * Fetches the question bank for the stored student and reports the outcome to the view.
 * getQuestions sends a POST request built from the base URL, bearer token and student id in
 * SharedPrefManager. The view's progress indicator is shown before the request is sent and hidden
 * on both success and error. A successful response either delivers the list or shows the server's
 * error text.
 */
package com.rentatec.bhavanskannur.ui.questionbank

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.question.QuestionBankResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class QuestionBankPresenter(override val view: QuestionBankContract.View) : BasePresenter<QuestionBankContract.View>, QuestionBankContract.Presenter, KoinComponent {
    private val sharedPrefManager: SharedPrefManager by inject()
    override fun getQuestions() {
        view.showPrograss()
        // The request is tagged "question" and runs asynchronously, so the results arrive through
        // the listener below.
        AndroidNetworking.post("${sharedPrefManager.baseUrl}${ApiEndPoint.QUESTION_URL}")
            .setTag("question")
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .addBodyParameter("student_id",sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                QuestionBankResponse::class.java,
                object : ParsedRequestListener<QuestionBankResponse> {
                    override fun onResponse(response: QuestionBankResponse) {
                        // When login is false, the server rejected the request, and its error
                        // message is shown instead of any list.
                        if (response.login) {
                            view.addItems(response.questionbank)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        // Progress is hidden after either branch, so the spinner never stays up on
                        // a parsed response.
                        view.hidePrograss()
                    }

                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        // Network and parse failures show only a generic message, while the raw
                        // error body is printed to standard output.
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  ${anError.errorBody}")
                    }

                })
    }
}
