/*
 * Presenter for the upload screen that only forwards subscribe and unSubscribe to the
 * BasePresenter defaults; the upload request itself is made by the activity.
 */
package com.rentatec.bhavanskannur.ui.homework.upload

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class UploadHwPresenter(override val view: UploadHwContract.View) :
    BasePresenter<UploadHwContract.View>, UploadHwContract.Presenter {

    override fun subscribe() {
        super<BasePresenter>.subscribe()
    }

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }
}
