/*
 * Loads the student's sent messages from the server and passes the result to the view. It shows
 * the progress bar, then posts the student id with the stored bearer token. In either callback it
 * hides the bar and passes on either the items or an error message.
 */
package com.rentatec.bhavanskannur.ui.message.sentitem

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.message.SentResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SentPresenter(override val view: SentContract.View) :
    BasePresenter<SentContract.View>, SentContract.Presenter,KoinComponent {

    private val sharedPrefManager: SharedPrefManager by inject()
    override fun getSentItems() {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl+ApiEndPoint.SENT_ITEM_URL)
            .setTag("material")
            .addHeaders("Authorization","Bearer ${sharedPrefManager.token}")
            .addBodyParameter("student_id",sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(SentResponse::class.java,object :ParsedRequestListener<SentResponse>{
                override fun onResponse(response: SentResponse) {
                    // A parsed reply with login set to false carries its own error text, which is
                    // shown instead of the list.
                    if (response.login)
                        view.addItems(response.sentitems)
                    else
                        view.showServerErrorResponse(response.error)
                    view.hidePrograss()
                }

                override fun onError(anError: ANError) {
                    view.hidePrograss()
                    // Transport and parse failures get a fixed message, and the raw error body
                    // goes only to standard output.
                    view.showServerErrorResponse("Something Went Wrong!!!")
                    println("==========================  ${anError.errorBody}")
                }

            })
    }

}
