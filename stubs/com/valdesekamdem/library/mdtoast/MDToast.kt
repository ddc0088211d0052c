// Stand-in for MDToast (com.valdesekamdem.library.mdtoast), written for this app: a coloured Toast.
package com.valdesekamdem.library.mdtoast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import android.widget.Toast

class MDToast private constructor(context: Context) : Toast(context) {
    companion object {
        /** Type 0..3: info, success, warning, error (blue, green, orange, red); duration as Toast's. */
        private val COLORS = intArrayOf(0xFF1565C0.toInt(), 0xFF2E7D32.toInt(), 0xFFE65100.toInt(), 0xFFC62828.toInt())

        @JvmStatic
        @Suppress("DEPRECATION")
        fun makeText(context: Context, message: String, duration: Int, type: Int) = MDToast(context).apply {
            val pad = (12 * context.resources.displayMetrics.density).toInt()
            // This stub shows only text on a coloured rounded background, while MDToast's own
            // layout also shows an icon for the type.
            view = TextView(context).apply {
                text = message
                setTextColor(Color.WHITE)
                setPadding(pad * 2, pad, pad * 2, pad)
                background = GradientDrawable().apply {
                    setColor(COLORS[type.coerceIn(COLORS.indices)])
                    cornerRadius = pad.toFloat()
                }
            }
            this.duration = duration
        }
    }
}
