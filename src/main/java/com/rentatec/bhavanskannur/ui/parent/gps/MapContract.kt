/*
 * Defines the contract between the bus-map screen and its presenter: the presenter fetches
 * coordinates, and the view shows them, hides the map, toggles progress or shows server messages.
 */
package com.rentatec.bhavanskannur.ui.parent.gps

import com.rentatec.bhavanskannur.data.model.gps.Coordinates
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface MapContract {
    interface View : BaseView {
        fun updateView(coordinate: Coordinates)
        fun hideMap()
        fun hidePrograss()
        fun showPrograss()
        fun showServerErrorResponse(message: String)
        fun showServerSuccessResponse(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun getCoordinates()
    }

}
