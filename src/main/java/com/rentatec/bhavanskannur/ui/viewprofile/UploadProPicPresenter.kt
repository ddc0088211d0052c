/*
 * Implements that contract with no logic of its own: subscribe and unSubscribe only forward to
 * BasePresenter's default implementations.
 */
package com.rentatec.bhavanskannur.ui.viewprofile

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class UploadProPicPresenter(override val view: UploadProPicContract.View): BasePresenter<UploadProPicContract.View>,
    UploadProPicContract.Presenter {
    override fun subscribe() {
        super<BasePresenter>.subscribe()
    }

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }
}
