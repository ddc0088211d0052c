/*
 * Declares the assignment upload screen's view and presenter pair; the view shows server messages
 * and shows or hides a progress indicator.
 */
package com.rentatec.bhavanskannur.ui.assignment.upload

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface UploadContract{
    interface Presenter : BasePresenter<View>{
    }

    interface View:BaseView{

       fun showServerErrorResponse(message: String)
       fun showServerSuccessResponse(message: String)
       fun showPrograss()
       fun hidePrograss()
    }

}
