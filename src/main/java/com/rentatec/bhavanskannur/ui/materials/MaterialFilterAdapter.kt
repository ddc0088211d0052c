/*
 * Supplies the subject spinner with one row per Material, showing only its subject. addItems
 * replaces the whole list and tells the spinner to redraw. getView reuses recycled rows by keeping
 * a ViewHolder in each row's tag, so the TextView lookup happens only when a row is first
 * inflated.
 */
package com.rentatec.bhavanskannur.ui.materials

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.material.Material

class MaterialFilterAdapter(private val activity: AppCompatActivity) : BaseAdapter() {
    private val items: ArrayList<Material> = ArrayList()
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * Ids are just positions, so they change whenever addItems swaps the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertViewNew = convertView
        val holder: ViewHolder
        // A null convertView means no recycled row is available; otherwise the tag set below
        // already holds that row's holder.
        if (convertViewNew == null) {
            val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertViewNew = inflater.inflate(R.layout.layout_fill_list, null)
            holder = ViewHolder(convertViewNew)
            convertViewNew.tag = holder
        } else {
            holder = convertViewNew.tag as ViewHolder
        }
        val material = items[position]
        holder.fillName?.text = material.subject
        return convertViewNew!!
    }

    fun addItems(list: ArrayList<Material>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Typed twin of getItem, so callers need no cast; a position outside the list throws.
     */
    fun getData(position: Int): Material {
        return items[position]
    }

    private class ViewHolder(row: View?) {
        var fillName: TextView? = row?.findViewById(R.id.fill_name)

    }

}
