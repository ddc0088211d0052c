/*
 * Defines the main screen's view and presenter pair: the presenter sends push-token registration
 * and logout requests, and the view shows progress, errors, the dashboard and logout.
 */
package com.rentatec.bhavanskannur.ui.main

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface MainContract {

    interface View : BaseView {
        fun doLogout()
        fun showProgress()
        fun hideProgress()
        fun loadDashBoard()
        fun logout()
        fun errorResponse(response: String)
    }

    interface Presenter : BasePresenter<View> {
        fun checkLogin()
        fun sendPushToken(token:String)
        fun logout()
    }
}
