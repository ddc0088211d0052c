/*
 * Defines both sides of the login screen. The view exposes the UI callbacks the presenter drives:
 * validation, error text, progress, and storing the signed-in user. The presenter receives the
 * login click together with the server base URL.
 */
package com.rentatec.bhavanskannur.ui.login.loginview

import com.rentatec.bhavanskannur.data.model.login.Student
import com.rentatec.bhavanskannur.data.model.login.User
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface LoginViewContract {
    interface View : BaseView {
        fun showValidation(msg:Int)
        fun storeUserDetails(user: User,students: ArrayList<Student>)
        fun showServerErrorResponse(message: String?)
        fun showPrograss()
        fun hidePrograss()
    }

    interface Presenter : BasePresenter<View> {
        fun onClickLoginBtn(username: String, password: String, baseUrl:String)
    }
}
