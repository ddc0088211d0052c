/*
 * Backs an adapter-based list widget with Video items, showing each item's subject in one row.
 * addItems replaces the items and refreshes the widget. getView reuses rows through a ViewHolder
 * kept in the row's tag, and getData returns the Video at a position.
 */
package com.rentatec.bhavanskannur.ui.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.video.Video

class VideoFilterAdapter(private val activity: AppCompatActivity) : BaseAdapter() {
  private var items: ArrayList<Video> = ArrayList()
  
  
  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    
    val holder: ViewHolder
    val row: View?
    
    if (convertView == null) {
      val inflater = activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      row = inflater.inflate(R.layout.layout_fill_list, null)
      holder = ViewHolder(row)
      row!!.tag = holder
    } else {
      row = convertView
      holder = convertView.tag as ViewHolder
    }
    
    val fill = items[position]
    holder.fillName?.text = fill.subject
    
    return row!!
  }
  
  override fun getItem(position: Int): Any {
    return items[position]
  }
  
  /**
   * Each position doubles as the item's id, so ids change whenever addItems reorders the list.
   */
  override fun getItemId(position: Int): Long {
    return position.toLong()
  }
  
  override fun getCount(): Int {
    return items.size
  }
  
  
  fun addItems(list: ArrayList<Video>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }
  
  fun getData(position: Int): Video {
    return items[position]
  }
  
  private class ViewHolder(row: View?) {
    var fillName: TextView? = null
    
    init {
      this.fillName = row?.findViewById<TextView>(R.id.fill_name)
    }
  }
  
  
}
