/*
 * Fills a dialog list with one row per CalendarDateIndicator, each row showing a colour swatch
 * beside the event name, and reuses recycled rows.
 */
package com.rentatec.bhavanskannur.ui.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.rentatec.bhavanskannur.R

/**
 * Resource id 0 is passed to ArrayAdapter because getView inflates its own row layout.
 */
class DateIndicatorsDialogAdapter(context : Context, events: Array<CalenderFragment.CalendarDateIndicator>) :
        ArrayAdapter<CalenderFragment.CalendarDateIndicator>(context, 0, events){
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var mConvertView = convertView
        // Inflates only when there is no recycled row, so rows scrolled out of view are reused.
        if (mConvertView == null) {
            mConvertView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dialog_date_indicator, parent, false)
        }
        // If binding fails, for example on a null item, the exception is dropped and the row keeps
        // whatever it showed before.
        try {
            val calEvent = getItem(position)

            val backGroundView = mConvertView!!.findViewById<View>(R.id.color_view)
            backGroundView.setBackgroundColor(calEvent!!.color)

            val tv = mConvertView.findViewById<TextView>(R.id.event_name_view)
            tv.text = calEvent.eventName

        }catch (e:Exception)
        {
        }

        return mConvertView!!
    }

}
