/*
 * Loads the logged-in student's inbox from the server and reports the outcome to the view.
 * getInboxItems shows progress, then posts the student id with a bearer token to the inbox
 * endpoint under the stored base URL and parses the reply as InboxResponse. The reply's login flag
 * decides whether the view gets the list or the server's error text, and a network failure shows a
 * fixed message. Both callbacks hide the progress indicator.
 */
package com.rentatec.bhavanskannur.ui.message.inbox

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.message.InboxResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InboxPresenter(override val view: InboxContract.View) : BasePresenter<InboxContract.View>, InboxContract.Presenter, KoinComponent {

    /**
     * The base URL, token and student id are read from here each time a request is built, so
     * stored changes apply to the next call.
     */
    private val sharedPrefManager:SharedPrefManager by inject()
    override fun getInboxItems() {
        // Shown before the request is queued, and both callbacks below hide it again.
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl+ApiEndPoint.INBOX_URL)
                .setTag("material")
                .addHeaders("Authorization","Bearer "+sharedPrefManager.token)
                .addBodyParameter("student_id",sharedPrefManager.studentId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(InboxResponse::class.java, object:ParsedRequestListener<InboxResponse>{
                    override fun onResponse(response: InboxResponse) {
                         // When login is false, the server's error text is shown instead of the
                         // list.
                         if(response.login)
                        view.addItems(response.inboxlist)
                        else
                        view.showServerErrorResponse(response.error)
                        view.hidePrograss()
                    }

                    override fun onError(anError: ANError?) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        // Writes the raw error body to standard output.
                        println("==========================  "+anError!!.errorBody)
                    }

                })

    }
}
