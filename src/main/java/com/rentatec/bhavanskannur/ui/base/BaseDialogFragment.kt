package com.rentatec.bhavanskannur.ui.base

import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment

/**
 * Base for dialogs with a presenter: the setUp contract of BaseFragment and the start/stop
 * subscription of BasePresenterActivity.
 */
abstract class BaseDialogFragment<P : BasePresenter<*>> : DialogFragment() {

    override fun onStart() {
        super.onStart()
        presenter.subscribe()
    }

    /**
     * Paired with onStart, so the presenter never updates a stopped dialog and is subscribed again
     * when the dialog returns.
     */
    override fun onStop() {
        super.onStop()
        presenter.unSubscribe()
    }

    abstract val presenter: P

    /**
     * Sets up the page's views and initial state
     */
    @CallSuper
    protected abstract fun setUp()
}
