/*
 * Feeds a list control, such as the fragment's filter spinner, with assignments, showing only each
 * one's subject in a layout_fill_list row. addItems replaces the whole contents and clearItems
 * empties them, and both notify observers. getData returns the typed item at a position for
 * selection handlers.
 */
package com.rentatec.bhavanskannur.ui.assignment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.assignment.Assignment

class AssignmentFilterAdapter(private val activity: AppCompatActivity) : BaseAdapter() {

    /**
     * Holds the row's fill_name text view and is stored in the row's tag, so recycled rows skip
     * the lookup.
     */
    private class ViewHolder(row: View?) {

        var fillName: TextView? = null

        init {
            fillName = row?.findViewById(R.id.fill_name)
        }

    }

    private val items = ArrayList<Assignment>()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Ids are just positions, so they are not stable across addItems calls.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        // A row is inflated only when no recycled view is offered. A recycled view is cast to the
        // ViewHolder tag set in this branch.
        if (convertView == null) {
            val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.layout_fill_list, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        val fills = items[position]
        holder.fillName?.text = fills.subject

        return view
    }

    fun addItems(list: ArrayList<Assignment>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getData(position: Int): Assignment {
        return items[position]
    }

}
