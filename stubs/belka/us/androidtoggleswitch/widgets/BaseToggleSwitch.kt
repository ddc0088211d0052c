// Stand-in for Android Toggle Switch's BaseToggleSwitch (belka.us.androidtoggleswitch), written for this app.
package belka.us.androidtoggleswitch.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A row of toggles, one per label of the XML attribute android:entries (a string array); one is checked at a time. */
open class BaseToggleSwitch(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnToggleSwitchChangeListener {
        fun onToggleSwitchChangeListener(position: Int, isChecked: Boolean)
    }

    private var listener: OnToggleSwitchChangeListener? = null

    /** -1 while none is checked; setting it does not call the listener, a tap does. */
    var checkedTogglePosition = -1
        set(value) {
            field = value
            for (i in 0 until childCount) (getChildAt(i) as TextView).apply {
                // Colours are fixed in this stub, while the library's switch takes them from
                // attributes such as activeBgColor and inactiveBgColor.
                setBackgroundColor(if (i == value) 0xFF1565C0.toInt() else 0xFFE0E0E0.toInt())
                setTextColor(if (i == value) Color.WHITE else Color.DKGRAY)
            }
        }

    init {
        orientation = HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries))
        val labels = a.getTextArray(0).orEmpty()
        a.recycle()
        val pad = (10 * resources.displayMetrics.density).toInt()
        labels.forEachIndexed { position, label ->
            addView(TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                setOnClickListener {
                    if (checkedTogglePosition != position) {
                        checkedTogglePosition = position
                        listener?.onToggleSwitchChangeListener(position, true)
                    }
                }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        checkedTogglePosition = -1
    }

    fun setOnToggleSwitchChangeListener(listener: OnToggleSwitchChangeListener) {
        this.listener = listener
    }
}
