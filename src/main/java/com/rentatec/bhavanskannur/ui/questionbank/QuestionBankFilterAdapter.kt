/*
 * Supplies an AdapterView with one text row per question bank entry, showing only the entry's
 * subject. addItems replaces the held list and triggers a redraw. getView reuses recycled row
 * views by keeping a ViewHolder in each view's tag, so the text view lookup happens once per
 * inflated row. getData returns the typed entry for a position, the same object that getItem
 * returns as Any.
 */
package com.rentatec.bhavanskannur.ui.questionbank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.question.QuestionBank

class QuestionBankFilterAdapter(private var activity: AppCompatActivity) : BaseAdapter() {
    private var items = ArrayList<QuestionBank>()
    /**
     * Caches the subject TextView, which stays null if the row or the view id is missing.
     */
    private class ViewHolder(row: View?) {
        var fillName: TextView? = null

        init {
            this.fillName = row?.findViewById<TextView>(R.id.fill_name)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val viewHolder: ViewHolder
        if (convertView == null) {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.layout_fill_list, null)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }
        val item = items[position]
        viewHolder.fillName?.text = item.subject
        return view
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Uses the position as the id, so an id names a slot in the list rather than a particular
     * entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }
    fun addItems(list: ArrayList<QuestionBank>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getData(position: Int): QuestionBank {
        return items[position]
    }
}
