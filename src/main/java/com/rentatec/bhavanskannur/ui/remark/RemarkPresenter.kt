/*
 * Fetches the student's remarks and routes the result to the view. It POSTs the stored student id
 * with a bearer token to the stored base URL plus the remark endpoint, and parses the reply into
 * RemarkResponse. Progress is shown before the request and hidden on both the response path and
 * the error path.
 */
package com.rentatec.bhavanskannur.ui.remark

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.remark.RemarkResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RemarkPresenter(override val view: RemarkContract.View) :
    BasePresenter<RemarkContract.View>, RemarkContract.Presenter, KoinComponent {

    private val sharedPrefManager: SharedPrefManager by inject()


    override fun getRemarks() {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.REMARK_URL)
            .setTag("remark")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                RemarkResponse::class.java,
                object : ParsedRequestListener<RemarkResponse> {
                    override fun onResponse(response: RemarkResponse?) {

                        // The login flag chooses the outcome: if true, the remarks go to the view;
                        // if false, the server's error text is shown instead.
                        if (response!!.login) {
                            view.addItems(response.remarks)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        // Progress is hidden after the items or the error have been delivered.
                        view.hidePrograss()
                    }

                    override fun onError(anError: ANError) {

                        view.hidePrograss()
                        // Every network or parse failure shows the same fixed message. The
                        // server's error body is only printed to standard output.
                        view.showServerErrorResponse("Something Went Wrong!!!")
                        System.out.println("==========================  ${anError.errorBody}")
                    }
                })
    }

}
