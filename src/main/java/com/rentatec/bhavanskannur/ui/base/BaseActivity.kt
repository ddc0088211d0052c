package com.rentatec.bhavanskannur.ui.base

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity

/**
 * Base for plain activities; subclasses must implement setUp and call super's version where one
 * exists.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Sets up the page's views and initial state
     */
    @CallSuper
    protected abstract fun setUp()

}
