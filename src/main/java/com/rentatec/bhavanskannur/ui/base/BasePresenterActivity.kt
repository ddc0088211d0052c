/*
 * Ties a presenter's subscribe and unSubscribe to the activity's onStart and onStop lifecycle
 * callbacks.
 */
package com.rentatec.bhavanskannur.ui.base

abstract class BasePresenterActivity<P : BasePresenter<*>> : BaseActivity() {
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
