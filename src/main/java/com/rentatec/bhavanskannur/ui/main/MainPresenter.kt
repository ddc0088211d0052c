/*
 * Sends two authenticated POST requests through AndroidNetworking for the main screen: push-token
 * registration and logout. Both carry a Bearer token read from the SharedPrefManager that Koin
 * injects. A successful registration stores the push token in preferences, and logout later reads
 * that stored token to send to the server. Logout also drives the view: it shows progress before
 * the request and hides it in both callbacks. The view's doLogout runs only when the response has
 * both its login and success flags set.
 */
package com.rentatec.bhavanskannur.ui.main

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainPresenter(override val view: MainContract.View) : MainContract.Presenter, KoinComponent {

    private val sharedPrefManager: SharedPrefManager by inject()


    override fun checkLogin() {

    }

    override fun sendPushToken(token: String) {
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.PUSH_REGISTER_URL)
            .setTag("push")
            .addHeaders(
                "Authorization",
                "Bearer ${sharedPrefManager.token}"
            )
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addBodyParameter("token", token)
            .addBodyParameter("platform", "android")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                override fun onResponse(response: SuccessResponse) {
                    // Preferences change only when both flags are true; otherwise the earlier push
                    // status and token stay as they were.
                    if (response.login && response.success) {
                        sharedPrefManager.setPushServerStatus(true)
                        sharedPrefManager.setPushToken(token)
                    }
                }

                // Errors are only printed, so the stored push status is left untouched.
                override fun onError(anError: ANError) {

                    println("===================== " + anError.errorBody)
                }
            })
    }

    override fun logout() {
        view.showProgress()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("push_token", sharedPrefManager.pushToken)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This uses the ApiEndPoint.BASE_URL constant, while sendPushToken uses the base URL
        // stored in preferences.
        AndroidNetworking.post(ApiEndPoint.BASE_URL + ApiEndPoint.LOGOUT_URL)
            .setTag("push")
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .addJSONObjectBody(jsonObject)
            .addBodyParameter("token", sharedPrefManager.pushToken)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SuccessResponse::class.java, object : ParsedRequestListener<SuccessResponse> {
                override fun onResponse(response: SuccessResponse) {
                    if(response.login && response.success) {
                        view.doLogout()
                    }else{
                        view.errorResponse(response.error)
                    }
                    // Progress is hidden after either branch, so the spinner clears whether the
                    // logout succeeds or the server reports an error.
                    view.hideProgress()
                }

                // A network failure only hides progress; the view gets neither doLogout nor an
                // error message.
                override fun onError(anError: ANError) {
                    view.hideProgress()
                    println("===================== " + anError.errorBody)
                }
            })
    }
}
