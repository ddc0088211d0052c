/*
 * Fetches the centralized info for the stored student and passes it to the view. getInfo shows
 * progress and posts to the stored base URL plus the endpoint, sending a bearer token and
 * student_id from SharedPrefManager. The reply is parsed into CentralizedInfoResponse. If its
 * login flag is true, the info list goes to view.addItems; otherwise, or on a request error, the
 * view gets a generic error message. Both callbacks hide the progress indicator.
 */
package com.rentatec.bhavanskannur.ui.centralizedinfo

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.centralizedinfo.CentralizedInfoResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CentralizedPresenter (override val view: CentralizedContract.View) : BasePresenter<CentralizedContract.View>, CentralizedContract.Presenter, KoinComponent {

    /**
     * Koin resolves this lazily on first access; base URL, token and student id are read from it
     * each time getInfo runs.
     */
    private val sharedPrefManager: SharedPrefManager by inject()


    override fun getInfo() {
        view.showProgress()
        AndroidNetworking.post(sharedPrefManager.baseUrl+ ApiEndPoint.CENTRALIZED_INFO)
            .setTag("circular")
            .addHeaders("Authorization","Bearer "+sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(CentralizedInfoResponse::class.java,object : ParsedRequestListener<CentralizedInfoResponse>{
                override fun onResponse(response: CentralizedInfoResponse?) {
                    // A false login flag is treated like a failure, so the view gets no items,
                    // only the generic message.
                    if (response!!.login) {
                        view.addItems(response.info)
                    }else{
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                    view.hideProgress()
                }

                // Progress is hidden before the message so the indicator stops even though no
                // response object exists.
                override fun onError(anError: ANError) {
                    view.hideProgress()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                }

            })
    }

}
