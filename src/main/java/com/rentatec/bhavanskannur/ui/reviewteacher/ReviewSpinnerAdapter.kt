/*
 * Binds a list of Teacher records to a spinner, showing each teacher's name in a row inflated from
 * the review_spinner layout. Rows are recycled: when a row is first inflated, a ViewHolder that
 * caches the name TextView is stored in its tag, and it is read back when the spinner passes that
 * row in again as convertView.
 */
package com.rentatec.bhavanskannur.ui.reviewteacher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.rating.Teacher
import java.util.ArrayList

class ReviewSpinnerAdapter(private val activity: AppCompatActivity, private val items:ArrayList<Teacher>): BaseAdapter() {
    override fun getCount(): Int  = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Ids are the positions themselves, so they stay stable only while the list is unchanged.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Caches the name view lookup. It stays null if the row lacks that id, and the safe call in
     * getView then skips setting the text.
     */
    private class ViewHolder(row: View?) {
        var teachName: TextView? = null
        init {
            this.teachName = row?.findViewById<TextView>(R.id.teach_name)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.review_spinner, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // Relies on recycled rows having been built by the branch above, which stores the
            // holder in the tag.
            holder = convertView.tag as ViewHolder
        }
        val teacher: Teacher = items[position]

        holder.teachName?.text = teacher.teacher
        return view
    }
}
