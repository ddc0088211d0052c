/*
 * Links the centralized-info presenter, which only has to fetch entries through getInfo, with the
 * view calls it drives: progress, list delivery and error messages.
 */
package com.rentatec.bhavanskannur.ui.centralizedinfo

import com.rentatec.bhavanskannur.data.model.centralizedinfo.CentralizedInfo
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView
import java.util.ArrayList

interface CentralizedContract {
    interface Presenter : BasePresenter<View> {
        fun getInfo()
    }

    interface View : BaseView {
        fun addItems(list: ArrayList<CentralizedInfo>)
        fun showServerErrorResponse(message: String)
        fun showProgress()
        fun hideProgress()
    }
}
