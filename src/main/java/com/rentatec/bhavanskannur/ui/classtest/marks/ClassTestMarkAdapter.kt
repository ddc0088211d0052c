/*
 * Shows class test marks in a RecyclerView, falling back to a single placeholder row while the
 * list is empty. addItems replaces the held list, loads the heading colour strings and refreshes
 * every row. Each bound row then fills four text views and paints its name background with the
 * next colour in turn. The colour array and colour index are state shared by all rows, set in
 * addItems and advanced during binding.
 */
package com.rentatec.bhavanskannur.ui.classtest.marks

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.classtest.mark.ClassTestMark
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

import java.util.ArrayList

class ClassTestMarkAdapter:RecyclerView.Adapter<BaseViewHolder>() {
    private var VIEW_TYPE_EMPTY: Int = 0
    private val VIEW_TYPE_NORMAL: Int = 1

    /**
     * The adapter's own list: addItems clears it and copies entries in, so later changes to the
     * caller's list are not seen here.
     */
    val classTests: ArrayList<ClassTestMark> = ArrayList()
    /**
     * Assigned only in addItems. Normal rows appear only once addItems has filled classTests, so
     * the array is loaded before any row reads it.
     */
    lateinit var color: Array<String>
    /**
     * Index of the next colour, shared by every row; it advances once per bind, so a row's colour
     * follows the order rows are bound rather than their position.
     */
    var count: Int = 0
    var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if(viewType == VIEW_TYPE_NORMAL) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_class_test_mark, parent, false)
            return ViewHolder(view)
        }else if(viewType == VIEW_TYPE_EMPTY) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
            return EmptyViewHolder(view)
        }
        else{
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
            return EmptyViewHolder(view)
        }
    }



    override fun getItemCount(): Int {
        // Reports one row when there is no data so the placeholder appears; an empty list of 0
        // items still yields 1.
        return if (classTests.size>0) classTests.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        // The type ignores position: every row is normal when data exists, and the single row is
        // the placeholder otherwise.
        return if (!classTests.isEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(context: Context, list: ArrayList<ClassTestMark>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        classTests.clear()
        classTests.addAll(list)
        // A full refresh rebinds every visible row, which also advances count again.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.test_name)
        val subject = itemView.findViewById<TextView>(R.id.test_subject)
        val mark = itemView.findViewById<TextView>(R.id.test_mark)
        val date = itemView.findViewById<TextView>(R.id.test_date)
        override fun clear() {
        }

        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                val classTest = classTests[position]
                name.text = classTest.name
                // Cycle through the heading colours for each row
                if (count<color.size) {
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    count=0
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                }
                subject.text = classTest.subject
                mark.text = classTest.mark
                date.text = classTest.date
            }catch (e:Exception){

            }
        }

    }
}
