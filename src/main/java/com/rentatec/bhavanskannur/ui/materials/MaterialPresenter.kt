/*
 * Fetches the current student's materials and reports the outcome to the view. getMaterials shows
 * progress and POSTs the student id, with a bearer token, to the materials endpoint built from
 * stored preferences. The reply is parsed as a MaterialResponse. A reply with login true passes
 * its materials to view.addItems, any other reply shows its own error text, and a network or parse
 * failure shows a fixed message. Progress is hidden on every path.
 */
package com.rentatec.bhavanskannur.ui.materials

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.material.MaterialResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MaterialPresenter constructor(
   override val view:MaterialContract.View,
) : BasePresenter<MaterialContract.View>, MaterialContract.Presenter, KoinComponent {
    private val sharedPrefManager: SharedPrefManager by inject()

    override fun getMaterials() {
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.MATERIAL_URL)
            .setTag("material")
            .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                MaterialResponse::class.java,
                object : ParsedRequestListener<MaterialResponse> {
                    override fun onResponse(response: MaterialResponse) {
                        // A false login flag means the server answered but did not accept the
                        // request, so its error message is shown instead of materials.
                        if (response.login) {
                            view.addItems(response.materials)
                        } else {
                            view.showServerErrorResponse(response.error)
                        }
                        view.hidePrograss()
                    }
                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }

                }
            )

    }
}
