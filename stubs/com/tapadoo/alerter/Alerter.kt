// Stand-in for Tapadoo's Alerter (com.tapadoo.alerter), written for this app: a banner on top of the activity.
package com.tapadoo.alerter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class Alerter private constructor(private val activity: Activity) {
    private var title: CharSequence? = null
    private var text: CharSequence? = null
    private var backgroundRes = 0
    private var iconRes = 0
    private var vibrate = false

    fun setTitle(title: CharSequence) = apply { this.title = title }
    fun setText(text: CharSequence) = apply { this.text = text }
    fun setBackgroundColorRes(colorRes: Int) = apply { backgroundRes = colorRes }
    fun setIcon(iconRes: Int) = apply { this.iconRes = iconRes }
    fun enableVibration(enable: Boolean) = apply { vibrate = enable }

    /** Replaces any banner already shown; it goes away when tapped or after three seconds. */
    fun show() {
        val decor = activity.window.decorView as ViewGroup
        decor.findViewWithTag<LinearLayout>(TAG)?.let(decor::removeView)
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        val banner = LinearLayout(activity).apply {
            tag = TAG
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, pad * 2, pad, pad)
            setBackgroundColor(if (backgroundRes != 0) activity.getColor(backgroundRes) else Color.DKGRAY)
            if (iconRes != 0) addView(ImageView(activity).apply { setImageResource(iconRes) }, pad * 2, pad * 2)
            addView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(pad, 0, 0, 0)
                title?.let { addView(line(it).apply { setTypeface(typeface, Typeface.BOLD) }) }
                text?.let { addView(line(it)) }
            })
            setOnClickListener { decor.removeView(this) }
        }
        // This stub adds and removes the banner at once, without the slide animation Tapadoo's
        // Alerter plays, and its three-second time is fixed because it has no setDuration.
        decor.addView(banner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        Handler(Looper.getMainLooper()).postDelayed({ decor.removeView(banner) }, 3000)
        if (vibrate) activity.getSystemService(Vibrator::class.java)
            ?.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    private fun line(value: CharSequence) = TextView(activity).apply {
        text = value
        setTextColor(Color.WHITE)
    }

    companion object {
        private const val TAG = "alerter"

        @JvmStatic
        fun create(activity: Activity) = Alerter(activity)
    }
}
