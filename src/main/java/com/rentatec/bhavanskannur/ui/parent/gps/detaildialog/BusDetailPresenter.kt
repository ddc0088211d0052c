/*
 * Presenter for the bus detail dialog; it holds the view and passes subscribe and unSubscribe to
 * the BasePresenter defaults unchanged.
 */
package com.rentatec.bhavanskannur.ui.parent.gps.detaildialog

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class BusDetailPresenter(override val view: BusDetailContract.View) :
    BasePresenter<BusDetailContract.View>, BusDetailContract.Presenter {

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }

    override fun subscribe() {
        super<BasePresenter>.subscribe()
    }
}
