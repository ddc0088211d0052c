/*
 * Fetches the current student's profile over HTTP and hands it to the view. getStudent shows
 * progress, posts the stored student id with a bearer token, and parses the reply into
 * ProfileResponse. A true login flag routes the student to showData; otherwise the server's error
 * text goes to showServerErrorResponse. Both success and failure paths hide progress.
 */
package com.rentatec.bhavanskannur.ui.viewprofile

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.profile.ProfileResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ViewProfilePresenter(override val view: ViewProfileContract.View) : BasePresenter<ViewProfileContract.View>,
    ViewProfileContract.Presenter, KoinComponent {
    private val sharedPrefManager: SharedPrefManager by inject()
    val preference: SharedPrefManager by inject()
    override fun subscribe() {
        super<BasePresenter>.subscribe()
    }

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }

    override fun getStudent() {
        view.showPrograss()
        // The URL is rebuilt from the stored base URL on every call. The "profile" tag lets the
        // networking library cancel this request by tag.
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.GET_PROFILE)
            .setTag("profile")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(ProfileResponse::class.java, object : ParsedRequestListener<ProfileResponse> {
                override fun onResponse(response: ProfileResponse?) {
                    try {
                        // A null body makes response!! throw, and the empty catch drops it, so the
                        // user only sees progress hidden, with no message.
                        if (response!!.login)
                            view.showData(response.student)
                        else
                            view.showServerErrorResponse(response.error)
                    } catch (e: Exception) {
                    }
                    view.hidePrograss()
                }

                // Transport failures and error responses arrive here; the user sees a fixed
                // message while the server's error body goes to standard output.
                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    println("==========================  "+anError.errorBody)
                }
            })
    }
}
