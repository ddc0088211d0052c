/*
 * Fetches a student's assignment list and deletes one assignment by posting form requests through
 * AndroidNetworking, then reports each outcome to the injected view. Both requests build their URL
 * from the stored base URL plus an endpoint constant. Each sends a bearer token and the stored
 * student id, and parses the reply into a response model. The view is told to show progress before
 * each request, and the listener callbacks later hide it and pass items, a success message or
 * error text. The login flag in each reply decides between the data path and the error path.
 */
package com.rentatec.bhavanskannur.ui.assignment

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.assignment.AssignmentResponse
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AssignmentPresenter(override val view: AssignmentContract.View) :
    BasePresenter<AssignmentContract.View>, AssignmentContract.Presenter,
    KoinComponent {
    /**
     * Resolved lazily by Koin on first access; it supplies the base URL, token and student id read
     * by both requests.
     */
    val sharedPrefManager: SharedPrefManager by inject()

    override fun getAssignments() {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.ASSIGNMENT_URL)
            .setTag("assignment")
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                AssignmentResponse::class.java,
                object : ParsedRequestListener<AssignmentResponse> {

                    override fun onResponse(response: AssignmentResponse?) {
                        try {
                            // The !! turns a null parsed body into an exception, which the catch
                            // reports as the generic server error. A false login shows the
                            // server's own error text instead.
                            if (response!!.login) {
                                view.addItems(response.assignments)

                            } else {
                                view.showServerErrorResponse(response.error)

                            }
                            view.hidePrograss()
                        } catch (e: Exception) {
                            view.showServerErrorResponse("Server Error!!!")
                        }
                    }

                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        // The network error is also printed to standard output.
                        println("==========================  $anError")
                    }
                })

    }

    override fun deleteAssignment(id: String) {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.DELETE_ASSIGNMENT_URL)
            .setTag("homework")
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addBodyParameter("id", id)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                SuccessResponse::class.java,
                object : ParsedRequestListener<SuccessResponse> {

                    override fun onResponse(response: SuccessResponse?) {
                        try {
                            // Both login and success must be true; if either is false, the
                            // server's error text is shown.
                            if (response!!.login && response.success) {
                                view.showServerSuccessResponse(response.message)

                            } else {
                                view.showServerErrorResponse(response.error)

                            }
                        } catch (e: Exception) {
                            view.showServerErrorResponse("Server Error!!!")
                        }
                        // Called after the try/catch, so progress is hidden for a success, a
                        // server error or a null body alike.
                        view.hidePrograss()
                    }

                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                })

    }

}
