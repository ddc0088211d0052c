/*
 * Pairs the circular screen's view, which shows progress, a list of circulars or a server error
 * message, with a presenter asked for the circulars through getCirculars.
 */
package com.rentatec.bhavanskannur.ui.circular

import com.rentatec.bhavanskannur.data.model.circular.Circular
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface CircularContract {

    interface View : BaseView {
        fun addItems(list: ArrayList<Circular>)
        fun hideProgress()
        fun showProgress()
        fun showServerErrorResponse(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun getCirculars()
    }

}
