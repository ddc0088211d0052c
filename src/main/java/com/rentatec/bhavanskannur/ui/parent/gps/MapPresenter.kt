/*
 * Requests the current bus coordinates for the stored student and passes the result to the map
 * view. getCoordinates posts the student id, with the saved token as a bearer header, to the GPS
 * endpoint and parses the reply as GpsResponse. Only replies marked as logged in reach the view:
 * null data hides the map, and any other data updates it. Any network or parse error shows a fixed
 * error message.
 */
package com.rentatec.bhavanskannur.ui.parent.gps

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.gps.GpsResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MapPresenter(override val view: MapContract.View) : BasePresenter<MapContract.View>, MapContract.Presenter, KoinComponent {

    private val sharedPrefManager by inject<SharedPrefManager>()

    override fun subscribe() {
        super<BasePresenter>.subscribe()
    }

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }


    override fun getCoordinates() {
        // The "gps" tag lets AndroidNetworking cancel this request by tag.
        AndroidNetworking.post(ApiEndPoint.GPS_POSITION)
                .setTag("gps")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.token)
                .addBodyParameter("student_id", sharedPrefManager.studentId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(GpsResponse::class.java, object : ParsedRequestListener<GpsResponse> {
                    override fun onResponse(response: GpsResponse?) {
                        // When login is false, the view receives no call at all.
                        if (response!!.login) {
                            println("=============================== ${response.data}")
                            if (response.data == null) {
                                view.hideMap()
                            } else {
                                view.updateView(response.data)
                            }
                        }
                    }

                    override fun onError(anError: ANError) {
                        // The ANError details are not passed on, so every failure shows the same
                        // text.
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                })
    }

}
