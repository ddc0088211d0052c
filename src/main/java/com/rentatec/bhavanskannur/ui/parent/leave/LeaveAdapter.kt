/*
 * Shows a student's leave records in a RecyclerView, one row per leave, or a single empty-state
 * row when there are none. The owner calls addItems with a new list, which replaces the adapter's
 * contents and redraws every row. getItemCount and getItemViewType then both depend on whether
 * that list is empty, and onCreateViewHolder picks the row layout from the resulting type. Each
 * row holder reads the adapter's own list by position when it is bound.
 */
package com.rentatec.bhavanskannur.ui.parent.leave

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.leave.Leave
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

import java.util.ArrayList

class LeaveAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private var VIEW_TYPE_EMPTY:Int = 0

    lateinit var color: Array<String>
    val leaves: ArrayList<Leave>
    var context: Context? = null
    private val VIEW_TYPE_NORMAL = 1
    var count = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        when {

            viewType == VIEW_TYPE_NORMAL -> {
                holder = ViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.row_leave, parent, false))
            }
            viewType == VIEW_TYPE_EMPTY -> {
                holder =EmptyViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_empty_view, parent, false))
            }
            else -> {
            // Any view type other than the two known ones also gets the empty layout.
            holder = EmptyViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_view, parent, false))
            }
        }

        return holder
    }

    /**
     * Never returns 0: with no leaves it reports one item so the empty-state row is drawn, e.g. 3
     * leaves give 3 rows and 0 leaves give 1 row.
     */
    override fun getItemCount(): Int {
        return if (leaves.size > 0) {
            leaves.size
        } else {
            1
        }
    }

    /**
     * The type depends only on whether the list is empty, not on position, so every row is normal
     * when there is data and the lone row is empty otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!leaves.isEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * Replaces rather than appends: old entries are cleared before the new list is copied in, and
     * notifyDataSetChanged rebinds all rows, including a switch between the empty and normal
     * types.
     */
    fun addItems(context: Context, list: ArrayList<Leave>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        this.leaves.clear()
        this.leaves.addAll(list)
        notifyDataSetChanged()
    }

    init {
        // leaves is a val, so it is assigned once here at construction; later calls change only
        // its contents.
        this.leaves = java.util.ArrayList()
    }

    /**
     * Inner so that onBind can read the enclosing adapter's leaves by position; the four TextViews
     * are looked up once, when the row is inflated.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

         val reason = itemView.findViewById<TextView>(R.id.leave_reason)
         val  from = itemView.findViewById<TextView>(R.id.leave_from)
         val to = itemView.findViewById<TextView>(R.id.leave_to)
         val status = itemView.findViewById<TextView>(R.id.leave_status)


        override fun clear() {

        }
        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                val leave = leaves[position]

                reason.text = leave.reson
                from.text = leave.from
                to.text = leave.to
                status.text = leave.status

            } catch (e: Exception) {
            }

        }
    }
}
