/*
 * Backs a list widget with homework entries, showing only each entry's subject per row. addItems
 * replaces the whole contents and clearItems empties them. Both notify the adapter, so the list
 * redraws right away. getData returns the typed entry for a row.
 */
package com.rentatec.bhavanskannur.ui.homework

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.homework.HomeWork

class HomeworkFilterAdapter(private val activity: AppCompatActivity) : BaseAdapter() {
    private val items : ArrayList<HomeWork> = ArrayList<HomeWork>()

    override fun getItem(position: Int): Any {
        return items[position]
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var holder : ViewHolder
        var retval = convertView

        // A row is inflated only when no recycled view is given. Recycled rows carry their
        // ViewHolder in the tag, so findViewById runs once per inflated row.
        if(retval == null){
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            retval = inflater.inflate(R.layout.layout_fill_list,null)
            holder = ViewHolder(retval)
            retval?.tag = holder
        }else{
            holder = retval.tag as ViewHolder
        }
        val item = items[position]
        holder.fillName?.text=item.subject
        return retval!!
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they do not follow an entry after addItems reorders or
        // replaces the list.
        return position.toLong() }

    override fun getCount(): Int {
        return items.size
    }

    fun addItems(homeWorks: ArrayList<HomeWork>) {
        // Clearing first makes this a replace, not an append.
        items.clear()
        items.addAll(homeWorks)
        notifyDataSetChanged()
    }


    fun clearItems(){
        items.clear()
        notifyDataSetChanged()
    }


    /**
     * Typed counterpart of getItem, which returns Any.
     */
    fun getData(position: Int): HomeWork {
        return items[position]
    }

    private class ViewHolder(row : View?){
        var fillName : TextView? = null

        init {
            this.fillName = row?.findViewById<TextView>(R.id.fill_name)

        }
    }
}
