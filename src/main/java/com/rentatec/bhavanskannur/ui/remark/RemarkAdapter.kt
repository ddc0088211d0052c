/*
 * Shows a student's remarks as a list, and shows a single empty-view row when there are none.
 * getItemCount and getItemViewType work together: an empty list reports one item of the empty
 * type, and a filled list reports one normal row per remark. addItems must run before any normal
 * row is bound, because it loads the lateinit heading colours and replaces the data. The colour
 * index is a single field shared by all rows, so colours follow the order rows are bound in, not
 * their positions.
 */
package com.rentatec.bhavanskannur.ui.remark

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.remark.Remark
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class RemarkAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private val VIEW_TYPE_EMPTY: Int = 0;
    private val VIEW_TYPE_NORMAL: Int = 1;
    var count: Int = 0
    val remarks: ArrayList<Remark> = ArrayList()
    var context: Context? = null
    /**
     * Colours are read as strings from the heading_color resource array and parsed with
     * Color.parseColor when a row is bound.
     */
    lateinit var color: Array<String>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        var viewHolder: BaseViewHolder? = null
        if (viewType == VIEW_TYPE_NORMAL) {
            // Normal rows inflate row_remark. Every other view type gets an EmptyViewHolder, so
            // the final !! always has a value.
            viewHolder = ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_remark,
                    parent, false
                )
            )
        } else if (viewType == VIEW_TYPE_EMPTY) {
            viewHolder =
                EmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_empty_view,
                        parent, false
                    )
                )
        } else {
            viewHolder =
                EmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_empty_view,
                        parent, false
                    )
                )
        }
        return viewHolder!!
    }

    override fun getItemCount(): Int {

        // Returning 1 for an empty list keeps one slot for the empty-view row.
        return if (remarks.size > 0) {
            remarks.size
        } else {
            1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, never on the position: with 0
        // remarks, position 0 is VIEW_TYPE_EMPTY.
        if (!remarks.isEmpty()) {
            return VIEW_TYPE_NORMAL
        } else {
            return VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val teacher: TextView = itemView.findViewById(R.id.remark_teacher)
        val remarkText: TextView = itemView.findViewById(R.id.remark_text)

        override fun onBind(position: Int) {
            super.onBind(position)

            // Any exception while binding, such as an unparseable colour or colours not yet
            // loaded, is swallowed, and the row keeps whatever was already set on it.
            try {
                val remark = remarks[position]
                teacher.text = remark.teacher
                // Cycle through the heading colours, restarting from the first one when exhausted
                if (count < color.size) {
                    teacher.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    count = 0
                    teacher.setBackgroundColor(Color.parseColor(color[count]))
                }
                remarkText.text = remark.remark

            } catch (e: Exception) {

            }
        }

        override fun clear() {

        }


    }

    /**
     * Replaces the contents rather than appending. The list's elements are copied into the
     * adapter's own list, so later changes to the caller's list are not shown until addItems is
     * called again.
     */
    fun addItems(context: Context, list: ArrayList<Remark>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        remarks.clear()
        remarks.addAll(list)
        notifyDataSetChanged()
    }


}
