/*
 * Sends the username and password as a JSON POST to baseUrl plus LOGIN_URL through
 * AndroidNetworking and parses the reply into LoginResponse. The progress bar is shown before the
 * request and hidden in both callbacks. When login is true, the user and students go to the view;
 * otherwise the server's error text is shown.
 */
package com.rentatec.bhavanskannur.ui.login.loginview

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.login.LoginResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.json.JSONException
import org.json.JSONObject

class LoginViewPresenter(override val view: LoginViewContract.View) : BasePresenter<LoginViewContract.View>,LoginViewContract.Presenter {
    override fun onClickLoginBtn(username: String, password: String, baseUrl: String) {
        view.showPrograss()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("username",username)
            jsonObject.put("password",password)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The "login" tag lets this request be looked up by tag in AndroidNetworking, for example
        // to cancel it.
        AndroidNetworking.post(baseUrl + ApiEndPoint.LOGIN_URL)
            .addJSONObjectBody(jsonObject)
            .setTag("login")
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(LoginResponse::class.java, object : ParsedRequestListener<LoginResponse> {
                override fun onResponse(response: LoginResponse) {
                    // An exception thrown inside this block, including from the view while storing
                    // details, becomes the generic message, and hidePrograss still runs
                    // afterwards.
                    try {
                        if(response.login){
                            view.storeUserDetails(response.user, response.students)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                    } catch (e:Exception){
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                    view.hidePrograss()
                }
                // Covers network failures and replies that cannot be parsed into LoginResponse.
                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                }
            })
    }
}
