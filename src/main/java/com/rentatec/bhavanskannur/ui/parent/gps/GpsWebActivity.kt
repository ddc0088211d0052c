/*
 * Signs the stored user into the school site inside a WebView and shows the bus-tracking page
 * there. Cookies and history are cleared first, then the credentials and the target page are
 * posted as a form to the login endpoint. The nested client hides the progress bar when a page
 * finishes and closes the activity on any finished page other than the bus page.
 */
package com.rentatec.bhavanskannur.ui.parent.gps

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import kotlinx.android.synthetic.main.activity_gps_web.*
import org.koin.android.ext.android.inject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class GpsWebActivity : AppCompatActivity() {
    private val sharedPrefManager by inject<SharedPrefManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gps_web)
        title = getString(R.string.gps)
        // Cookies are removed and flushed before the login post so that an earlier session cannot
        // decide which account the page opens under.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().removeSessionCookies(null)
        CookieManager.getInstance().flush()
        gps_view.clearHistory()
        gps_view.settings.javaScriptEnabled = true
        // Stays visible until the client's onPageFinished sets it to GONE.
        progress_bar.visibility = View.VISIBLE

        // Login form fields plus the page to open after signing in
        var postData: String? = null
        try {
            // Each value is URL-encoded so that characters such as '&' or '=' in a name or
            // password cannot split the form body into extra fields.
            postData = ("LoginForm[username]=" + URLEncoder.encode(sharedPrefManager.userName, "UTF-8")
                    + "&LoginForm[password_icon]=" + URLEncoder.encode(sharedPrefManager.password, "UTF-8")
                    + "&url=" + URLEncoder.encode("https://campus.example/app/gps/default/mybus", "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // The form is sent as the POST body; "paylogin" is appended directly, so baseUrl must end
        // with a slash.
        gps_view.postUrl("${sharedPrefManager.baseUrl}paylogin", postData!!.toByteArray())

        gps_view.webViewClient = GPSWebViewClient(this, progress_bar)
    }

    /**
     * Keeps the activity so it can finish the screen, and the progress bar so it can hide it.
     */
    class GPSWebViewClient(val context: AppCompatActivity, val progress_bar: ProgressBar) : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            progress_bar.visibility = View.GONE
            // Close the screen when any page other than the bus page finishes loading
            if (url != "https://campus.example/app/gps/default/mybus") {
                context.finish()
            }
            super.onPageFinished(view, url)
        }
    }
}
