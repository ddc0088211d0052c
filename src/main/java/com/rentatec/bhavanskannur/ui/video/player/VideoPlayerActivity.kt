/*
 * Plays a video page in a WebView, using the link passed in the launching intent's "url" extra.
 * onCreate sets the layout, reads the link and calls setUp. setUp clears cookies, cache and
 * history, turns cookies back on, and enables JavaScript, popups and DOM storage. It then attaches
 * the chrome and page clients and loads the link. The page client shows the progress bar when a
 * page starts and hides it when the page finishes, using the view methods the contract declares.
 * Koin supplies the presenter, with this activity as its view.
 */
package com.rentatec.bhavanskannur.ui.video.player

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BaseYoutubePresenterActivity

import kotlinx.android.synthetic.main.activity_video.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class VideoPlayerActivity : BaseYoutubePresenterActivity<VideoPlayerConract.Presenter>(),
    VideoPlayerConract.View {

    /**
     * Koin resolves this lazily on first use and passes this activity in as the presenter's view
     * parameter.
     */
    override val presenter: VideoPlayerConract.Presenter by inject { parametersOf(this) }

    var videoLink: String = ""

    override fun closePage() {
        super.closePage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setUp, because player_view and progress_bar come from this layout
        // and the safe calls in setUp would otherwise do nothing.
        setContentView(R.layout.activity_video)
        videoLink = intent!!.extras!!.getString("url") ?: ""
        setUp()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setUp() {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().removeSessionCookies(null)
        // Flushing saves the cookie removals before the page loads.
        CookieManager.getInstance().flush()
        player_view?.clearCache(true)
        player_view?.clearHistory()
        CookieManager.getInstance().setAcceptCookie(true)
        // setAcceptThirdPartyCookies exists only from API 21, so it sits behind this version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(
                player_view,
                true
            )
        }
        player_view?.settings?.javaScriptEnabled = true
        player_view?.settings?.javaScriptCanOpenWindowsAutomatically = true
        player_view?.settings?.setSupportMultipleWindows(true)
        player_view?.settings?.mediaPlaybackRequiresUserGesture = true
        player_view?.settings?.domStorageEnabled = true

        player_view?.webChromeClient = WebChrome(this)

        // show progress while a page is loading and keep navigation inside the webview
        player_view?.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                showProgress()
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                hideProgress()
                super.onPageFinished(view, url)
            }

        }

        // load given url to play video
        player_view?.loadUrl(videoLink)
    }

    /*region VIEW METHODS*/
    override fun showProgress() {
        progress_bar?.visibility = android.view.View.VISIBLE
    }

    override fun hideProgress() {
        progress_bar?.visibility = android.view.View.GONE
    }
    /*endregion*/

}
