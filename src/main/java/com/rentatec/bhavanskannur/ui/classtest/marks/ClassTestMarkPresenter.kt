/*
 * Fetches the student's class test marks from the server and hands them to the view. getClassTests
 * shows progress, then posts the stored student id with a bearer token to the stored base URL plus
 * the endpoint, parsing the reply into ClassTestMarkResponse. A reply with login set delivers its
 * exams to the view; otherwise its error text is shown. A transport or parsing failure shows a
 * fixed message. Progress is hidden on every outcome.
 */
package com.rentatec.bhavanskannur.ui.classtest.marks

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.classtest.mark.ClassTestMarkResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ClassTestMarkPresenter(override val view: ClassTestMarkContract.View): BasePresenter<ClassTestMarkContract.View>,
    ClassTestMarkContract.Presenter, KoinComponent {
    /**
     * Injected lazily; base URL, token and student id are read from it at request time, so each
     * call uses the current stored values.
     */
    private val sharedPrefManager: SharedPrefManager  by inject()

    override fun subscribe() {
        super<BasePresenter>.subscribe()
    }

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }

    override fun getClassTests() {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.CLASS_TEST_MARK_URL)
                .setTag("classtest")
                .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(ClassTestMarkResponse::class.java, object : ParsedRequestListener<ClassTestMarkResponse> {
                    override fun onResponse(response: ClassTestMarkResponse?) {
                        if (response!!.login){
                            view.addItems(response.exams)
                        }
                        else{
                            view.showServerErrorResponse(response.error)
                        }
                        // Runs after either branch, so the spinner clears whether marks or a
                        // server error came back.
                        view.hidePrograss()
                    }

                    override fun onError(anError: ANError) {
                        // Hiding progress comes first so the spinner is gone when the generic
                        // message appears.
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        println("==========================  ${anError.errorBody}")
                    }

                })
    }

}
