/*
 * Loads and deletes the student's to-do entries through HTTP POST calls and hands each result to
 * the view. Each call turns on the progress indicator and sends the student id from preferences
 * with a bearer token. The JSON reply is parsed into a response model, then routed to the view's
 * item, success or error method before progress is hidden. Transport failures also hide progress
 * and show a fixed message.
 */
package com.rentatec.bhavanskannur.ui.todo

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.model.todo.ToDoResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TodoPresenter(override val view: TodoContract.View) :BasePresenter<TodoContract.View>, TodoContract.Presenter,
    KoinComponent {

    /**
     * Koin injects this lazily, and base URL, student id and token are read from it each time a
     * request is built.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getTodo() {
        view.showPrograss()
        // The URL is the stored base URL joined directly with the endpoint path; the tag lets
        // AndroidNetworking cancel this request by name.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.TODO_URL)
            .setTag("todo")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization",  "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(ToDoResponse::class.java, object : ParsedRequestListener<ToDoResponse> {
                override fun onResponse(response: ToDoResponse?) {
                    try {
                        // The login flag picks the branch: true passes the to-do list to the view,
                        // false shows the server's error text instead.
                        if(response!!.login){
                            view.addItems(response.todo)
                        }
                        else{
                            view.showServerErrorResponse(response.error)
                        }

                        // Progress is hidden only after the view has received either the items or
                        // the error.
                        view.hidePrograss()
                    }catch (e:Exception){

                    }
                }

                // AndroidNetworking calls this when the request or parsing fails; the view gets a
                // fixed message and the raw error body goes to standard output.
                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    println("==========================  ${anError.errorBody}")

                }

            })
    }

    /**
     * Sends the entry id together with the student id, so the server gets both values for the
     * delete.
     */
    override fun deleteTodo(id: String) {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.DELETE_TODO_URL)
            .setTag("deletetodo")
            .addBodyParameter("id", id)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization",  "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                override fun onResponse(response: SuccessResponse?) {
                        // The outcome has two levels: login must be true, then success decides
                        // between the message and the error text; an empty reply is an error.
                        if(response?.login == true){
                            if (response.success){
                                view.showServerSuccessResponse(response.message)
                            } else{
                                view.showServerErrorResponse(response.error)

                            }


                        }
                        else{
                            view.showServerErrorResponse(response?.error ?: "Something Went Wrong!!!")
                        }
                        // Progress is hidden in every branch, after the message has reached the
                        // view.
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
