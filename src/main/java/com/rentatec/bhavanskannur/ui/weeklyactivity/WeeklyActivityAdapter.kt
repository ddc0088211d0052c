/*
 * Feeds a RecyclerView with weekly activity rows, or with a single empty-state row while its list
 * is empty. The owner calls addItems, which loads the heading colours, replaces the list and
 * redraws every row. The inner ViewHolder then fills each row's text views and tints the concept
 * view from those colours in turn. The colour counter is shared by all holders, so a row's tint
 * follows the order in which rows are bound, not its position.
 */
package com.rentatec.bhavanskannur.ui.weeklyactivity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.weeklyactivity.WeeklyActivity
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class WeeklyActivityAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder picks the layout
     * from it; any other value also gets the empty layout.
     */
    private val VIEW_TYPE_EMPTY = 0
    private val VIEW_TYPE_NORMAL = 1

    val weekActivitys = ArrayList<WeeklyActivity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        lateinit var viewHolder: BaseViewHolder
        if (viewType == VIEW_TYPE_NORMAL) {
            viewHolder =
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_weekly_activity, parent, false))
        } else if (viewType == VIEW_TYPE_EMPTY) {
            viewHolder = EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false))
        } else {
            viewHolder = EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false))
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item so that the empty-state row has a slot at position
        // 0.
        return if (weekActivitys.size > 0) weekActivitys.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on the list, not on the position, so every row has the same type
        // at any one time.
        return if (!weekActivitys.isEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(context: Context,list: ArrayList<WeeklyActivity>) {
        color=context.resources.getStringArray(R.array.heading_color)
        this.context=context
        weekActivitys.clear()
        weekActivitys.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * This is set only in addItems, so rows must not be bound before addItems has run.
     */
    lateinit var color :Array<String>
    var context : Context? = null
    var count : Int = 0

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val concept = itemView.findViewById<TextView>(R.id.concept)
        val task = itemView.findViewById<TextView>(R.id.task)
        val issuedBy = itemView.findViewById<TextView>(R.id.activity_issue_by)

        val issuedOn = itemView.findViewById<TextView>(R.id.activity_issue_on)
        val date = itemView.findViewById<TextView>(R.id.activity_date)

        override fun onBind(position: Int) {
            super.onBind(position)
            try {

                val item: WeeklyActivity = weekActivitys[position]
                // Colour Settings
                if (count < color.size) {
                    concept.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    count = 0
                    concept.setBackgroundColor(Color.parseColor(color[count]))

                }

                concept.text = item.concept_presented
                task.text = item.suggested_home_task
                issuedBy.text = item.issuedby
                issuedOn.text = item.issuedon
                date.text = item.todate

            }catch (e:Exception){}

        }

        override fun clear() {
        }
    }

}
