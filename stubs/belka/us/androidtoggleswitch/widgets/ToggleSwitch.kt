// Stand-in for Android Toggle Switch's ToggleSwitch (belka.us.androidtoggleswitch), written for this app.
package belka.us.androidtoggleswitch.widgets

import android.content.Context
import android.util.AttributeSet

class ToggleSwitch(context: Context, attrs: AttributeSet?) : BaseToggleSwitch(context, attrs)
