/*
 * Defines both sides of the leave screen: the presenter fetches leaves, and the view receives the
 * list, server messages and progress show/hide calls.
 */
package com.rentatec.bhavanskannur.ui.parent.leave

import com.rentatec.bhavanskannur.data.model.leave.Leave
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface LeaveContract {

    interface View : BaseView {

        fun addItems(leave: java.util.ArrayList<Leave>)

        fun showServerErrorResponse(message: String)

        fun showServerSuccessResponse(message: String)

        fun showProgress()

        fun hideProgress()
    }

    interface Presenter : BasePresenter<View> {
        fun getLeave()
    }
}
