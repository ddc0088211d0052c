/*
 * Pairs the presenter's subscribe with onStart and unSubscribe with onStop for activities built on
 * the YouTube player base.
 */
package com.rentatec.bhavanskannur.ui.base

abstract class BaseYoutubePresenterActivity<P : BasePresenter<*>> : BaseYoutubeActivity() {

    override fun onStart() {
        super.onStart()
        presenter.subscribe()
    }

    override fun onStop() {
        super.onStop()
        presenter.unSubscribe()
    }


    abstract val presenter: P
}
