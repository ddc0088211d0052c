/*
 * Sends a change-password request for the stored student and reports the outcome to the view.
 * changePwd shows progress and posts the three passwords as User[...] form fields, along with a
 * bearer token and student_id. The reply is parsed into SuccessResponse. When both login and
 * success flags are true, the server message goes to the view as success; otherwise the server's
 * error text is shown. A request failure gets a generic message instead.
 */
package com.rentatec.bhavanskannur.ui.changepwd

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

class ChangePwdPresenter(override val view: ChangePwdContract.View) :
    BasePresenter<ChangePwdContract.View>, ChangePwdContract.Presenter, KoinComponent {

    /**
     * Resolved lazily through Koin; base URL, token and student id are read on every changePwd
     * call.
     */
    private val sharedPrefManager: SharedPrefManager by inject()


    override fun changePwd(oldPwd: String, newPwd: String, repeatNewPwd: String) {
        view.showPrograss()
        // The header call sits between the body parameters, but all four form fields are still
        // sent together in one body.
        AndroidNetworking.post(sharedPrefManager.baseUrl+ ApiEndPoint.CHANGE_PWD_URL)
            .setTag("changepwd")
            .addBodyParameter("User[old_password]", oldPwd)
            .addBodyParameter("User[new_password]", newPwd)
            .addBodyParameter("User[new_password_repeat]", repeatNewPwd)
            .addHeaders("Authorization","Bearer "+sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SuccessResponse::class.java,object : ParsedRequestListener<SuccessResponse> {
                override fun onResponse(response: SuccessResponse?) {
                    // Example: login true and success false gives
                    // showServerErrorResponse(response.error); login false gives the same error
                    // path whatever success holds.
                    if (response!!.login){
                        if (response.success){
                            view.showServerSuccessResponse(response.message)
                        }else view.showServerErrorResponse(response.error)
                    }else view.showServerErrorResponse(response.error)
                    // This runs after whichever message was shown, so on success it runs after the
                    // view has already dismissed the dialog.
                    view.hidePrograss()
                }

                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    // The server's error body only goes to standard output; the user sees only the
                    // generic text.
                    System.out.println("==========================  " + anError.errorBody)
                }
            })
    }

}
