/*
 * Declares the remark screen's view callbacks, which are remark delivery, server error messages
 * and progress toggling, and the presenter call that starts fetching remarks.
 */
package com.rentatec.bhavanskannur.ui.remark

import com.rentatec.bhavanskannur.data.model.remark.Remark
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface RemarkContract {

    interface View : BaseView {
        fun addItems(list: ArrayList<Remark>)
        fun showServerErrorResponse(message: String)
        fun showPrograss()
        fun hidePrograss()
    }

    interface Presenter : BasePresenter<View> {
        public fun getRemarks()
    }
}
