/*
 * Fetches a student's homework lists and deletes single homework entries through authenticated
 * POST requests, then passes the results to the view. Each call shows progress and builds its
 * request from the stored base URL, bearer token and student id. The reply is parsed into a
 * response object. The listener then either hands data or a success message to the view or shows
 * an error, and hides progress in every callback branch. Both requests share the "homework" tag.
 */
package com.rentatec.bhavanskannur.ui.homework

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.homework.HomeWorkResponse
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeWorkPresenter(override val view: HomeWorkContract.View) : BasePresenter<HomeWorkContract.View>,HomeWorkContract.Presenter,KoinComponent {


    /**
     * Supplies the base URL, token and student id for every request; Koin resolves it lazily on
     * first access.
     */
    private val sharedPrefManager : SharedPrefManager by inject()

    override fun getHomeWorks() {
        // Each listener path below ends with hidePrograss, so this call is paired with exactly one
        // hide.
        view.showPrograss()

        AndroidNetworking.post(sharedPrefManager.baseUrl+ApiEndPoint.HOME_WORK_URL)
            .setTag("homework")
            .addHeaders("Authorization", "Bearer "+sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(HomeWorkResponse::class.java, object : ParsedRequestListener<HomeWorkResponse> {
                override fun onResponse(response: HomeWorkResponse?) {
                    try {
                        // A null response throws at the !! and lands in the catch, which shows a
                        // generic server error instead of crashing.
                        if(response!!.login) {
                            // Both the current homeworks and the full list reach the view in one
                            // call.
                            view.addItems(response.currenthomeworks,response.homeworks)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                    }catch (e:Exception){
                        view.showServerErrorResponse("Server Error!!!")
                    }
                    // Placed after the try/catch, so progress is hidden whether the data was
                    // shown, rejected or failed to read.
                    view.hidePrograss()
                }

                // Network and parsing failures arrive here, and the ANError details are not passed
                // on to the view.
                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                }
            })
    }

    override fun deleteHomeWorks(id: String) {
        view.showPrograss()

        AndroidNetworking.post(sharedPrefManager.baseUrl+ApiEndPoint.DELETE_HOME_WORK_URL)
            .setTag("homework")
            .addHeaders("Authorization", "Bearer "+sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addBodyParameter("id",id)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                override fun onResponse(response: SuccessResponse?) {
                    try {
                        // Because success is compared with true, a null success counts as failure
                        // and takes the error branch.
                        if(response!!.login && response.success == true) {
                            view.showServerSuccessResponse(response.message)

                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                    }catch (e:Exception){
                        view.showServerErrorResponse("Server Error!!!")
                    }
                    view.hidePrograss()
                }

                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                }
            })
    }


}
