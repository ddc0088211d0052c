package com.rentatec.bhavanskannur.ui.todo.addtodo

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AddTodoPresenter(override val view: AddTodoContract.View) : BasePresenter<AddTodoContract.View> , AddTodoContract.Presenter,
    KoinComponent {
    /**
     * Supplies base URL, student id and token, which are read when each request is built.
     */
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun addTodo(title: String, details: String, date: String) {

        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.ADD_TODO_URL)
            .setTag("addtodo")
            .addBodyParameter("ToDo[title]", title)
            .addBodyParameter("ToDo[details]", details)
            .addBodyParameter("ToDo[date]", date)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization",  "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                override fun onResponse(response: SuccessResponse?) {
                        // Login must be true and then success decides; a false login shows the
                        // server's error text.
                        if(response!!.login){
                            if (response.success){
                                view.showServerSuccessResponse(response.message)
                            } else{
                                view.showServerErrorResponse(response.error)

                            }


                        }
                        else{
                            view.showServerErrorResponse(response.error)
                        }
                        // Runs after any of the three branches, so progress is hidden once the
                        // message has been shown.
                        view.hidePrograss()

                }

                // On failure progress is hidden and the error body is printed, but no message is
                // passed to the view.
                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    println("==========================  ${anError.errorBody}")

                }

            })

    }

}
