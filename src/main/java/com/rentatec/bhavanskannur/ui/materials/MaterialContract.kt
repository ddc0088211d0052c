/*
 * Defines the materials screen's view and presenter pair: the presenter fetches materials, and the
 * view shows progress, receives the list or shows a server error message.
 */
package com.rentatec.bhavanskannur.ui.materials

import com.rentatec.bhavanskannur.data.model.material.Material
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView
import java.util.ArrayList

interface MaterialContract {
    interface View : BaseView{
        fun showPrograss()
        fun hidePrograss()
        fun addItems(list: ArrayList<Material>)
        fun showServerErrorResponse(message: String)
    }

    interface Presenter : BasePresenter<View>{
        fun getMaterials()
    }

}
