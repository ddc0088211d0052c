/*
 * Presenter for the fee screen that holds its view and only forwards subscribe and unSubscribe to
 * BasePresenter's defaults.
 */
package com.rentatec.bhavanskannur.ui.parent.fee

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class FeePresenter(
    override val view: FeeContract.View
) : BasePresenter<FeeContract.View>, FeeContract.Presenter {


    override fun subscribe() {
        super<BasePresenter>.subscribe()

    }

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }
}
