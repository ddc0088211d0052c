/*
 * Defines the change-password contract: the presenter receives the old, new and repeated
 * passwords, and the view toggles progress and shows server success or error messages.
 */
package com.rentatec.bhavanskannur.ui.changepwd

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ChangePwdContract {

    interface Presenter : BasePresenter<View>{
        fun changePwd(oldPwd:String,newPwd:String,repeatNewPwd:String)
    }

    interface View : BaseView{

        fun showPrograss()

        fun hidePrograss()

        fun showServerSuccessResponse(message: String)

        fun showServerErrorResponse(message: String)

    }
}
