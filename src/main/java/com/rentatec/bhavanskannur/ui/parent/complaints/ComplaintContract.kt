/*
 * Defines the complaint screen's view and presenter pair: the presenter receives the entered text,
 * and reports progress and server results back through the view callbacks.
 */
package com.rentatec.bhavanskannur.ui.parent.complaints

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ComplaintContract {
    interface View: BaseView{

        fun showPrograss()
        fun hidePrograss()
        fun showServerErrorResponse(message : String)
        fun showServerSuccessResponse(message : String)

    }

    interface Presenter: BasePresenter<View>{
        fun sendComplaint(complaint: String)
    }
}
