/*
 * Declares the two sides of the leave-application screen: the view shows progress and server
 * messages, and the presenter sends one leave request.
 */
package com.rentatec.bhavanskannur.ui.parent.leave.apply

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ApplyLeaveContract {

    interface View: BaseView {
        fun showServerErrorResponse(message: String)
        fun showServerSuccessResponse(message: String)
        fun showProgress()
        fun hideProgress()
    }

    interface Presenter: BasePresenter<View> {
        fun applyLeave(reason: String, startDate: String, endDate: String, type: String)

    }
}
