package com.rentatec.bhavanskannur.ui.base

import androidx.annotation.CallSuper
import com.google.android.youtube.player.YouTubeBaseActivity

/**
 * Same setUp contract as BaseActivity, for screens hosting the YouTube player.
 */
abstract class BaseYoutubeActivity : YouTubeBaseActivity() {

    /**
     * Sets up the page's views and initial state
     */
    @CallSuper
    protected abstract fun setUp()
}
