package com.rentatec.bhavanskannur.ui.video.player

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

/**
 * Lets the player page's videos go full screen: the page's video view is laid over the whole
 * window with the system bars hidden, and put back when the page leaves full screen.
 */
class WebChrome(private val activity: Activity) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var originalSystemUiVisibility = 0

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // Only one full-screen view at a time; a second request is declined at once through its
        // own callback.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        val decor = activity.window.decorView as FrameLayout
        customView = view
        customViewCallback = callback
        // Saved so that leaving full screen restores the bars exactly as they were.
        originalSystemUiVisibility = decor.systemUiVisibility
        decor.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onHideCustomView() {
        val decor = activity.window.decorView as FrameLayout
        decor.removeView(customView)
        customView = null
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = originalSystemUiVisibility
        // The page is told only after its view has been removed and the bars restored.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
