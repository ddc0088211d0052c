/*
 * Backs a spinner of teacher names. It keeps its own list of ComposeSpinner entries, which
 * addItems replaces as a whole, and it renders each entry as the teacher field of an inflated
 * review_spinner row.
 */
package com.rentatec.bhavanskannur.ui.message.compose

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.message.ComposeSpinner

class ComposeSpinnerAdapter(private var activity: AppCompatActivity) : BaseAdapter() {

    /**
     * Owned by the adapter: addItems copies the caller's elements into it, so later changes to the
     * caller's list are not seen here.
     */
    private val items = ArrayList<ComposeSpinner>()


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            val inflater = activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.review_spinner, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        val teacher = items[position]
        // If the layout has no teach_name view, the holder field is null and the row is returned
        // without text.
        holder.teachName?.text = teacher.teacher

        return view
    }

    override fun getItem(position: Int): ComposeSpinner {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    fun addItems(list: ArrayList<ComposeSpinner>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemId(i: Int): Long {
        // Ids are just positions, so an id names a different teacher after addItems changes the
        // order.
        return i.toLong()
    }

    private class ViewHolder(row: View?) {
        var teachName: TextView? = null

        init {
            this.teachName = row?.findViewById<TextView>(R.id.teach_name)

        }
    }


}
