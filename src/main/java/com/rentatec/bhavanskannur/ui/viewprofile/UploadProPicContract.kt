/*
 * Pairs a presenter that adds nothing beyond BasePresenter with a view that toggles a progress
 * indicator and shows server error or success messages.
 */
package com.rentatec.bhavanskannur.ui.viewprofile

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface UploadProPicContract{
    interface Presenter : BasePresenter<View> {

    }

    interface View : BaseView {
        fun showPrograss()
        fun hidePrograss()
        fun showServerErrorResponse(message: String)
        fun showServerSuccessResponse(message: String)
    }

}
