package com.rentatec.bhavanskannur.ui.base

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

/**
 * Base for fragments; each subclass supplies setUp to prepare its views and initial state.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Sets up the page's views and initial state
     */
    @CallSuper
    protected abstract fun setUp()
}
