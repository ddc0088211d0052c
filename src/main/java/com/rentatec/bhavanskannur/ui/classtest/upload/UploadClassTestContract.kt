package com.rentatec.bhavanskannur.ui.classtest.upload

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

/**
 * Contract for the class test upload screen: the view reports progress and server replies.
 */
interface UploadClassTestContract {
    /**
     * The upload itself runs in the activity, so this view only shows progress and the message the
     * server sends back.
     */
    interface View : BaseView {
        fun showPrograss()
        fun hidePrograss()
        fun showServerErrorResponse(message: String)
        fun showServerSuccessResponse(message: String)
    }

    /**
     * Declares no members beyond those of BasePresenter.
     */
    interface Presenter : BasePresenter<View>
}
