package com.rentatec.bhavanskannur.ui.base

/**
 * Same start/stop presenter subscription as BasePresenterActivity, for fragments.
 */
abstract class BasePresenterFragment<P : BasePresenter<*>> : BaseFragment() {

    override fun onStart() {
        super.onStart()
        presenter.subscribe()
    }

    /**
     * Matches onStart, so a stopped fragment gets no presenter updates.
     */
    override fun onStop() {
        super.onStop()
        presenter.unSubscribe()
    }

    abstract val presenter: P
}
