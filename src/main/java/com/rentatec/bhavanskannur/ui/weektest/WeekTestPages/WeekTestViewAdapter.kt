/*
 * Shows a list of WeekTest entries in a RecyclerView, or a single empty-state row when the list
 * has nothing. getItemCount and getItemViewType both depend on whether weekTests is empty. An
 * empty list yields one position of type VIEW_TYPE_EMPTY, which is bound by EmptyViewHolder.
 * Otherwise each position inflates row_homework_tt, and the inner ViewHolder fills period and
 * subject from weekTests at that index. addItems replaces the whole list and redraws.
 */
package com.rentatec.bhavanskannur.ui.weektest.WeekTestPages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.weektest.WeekTest
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class WeekTestViewAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private var VIEW_TYPE_EMPTY = 0
    private val VIEW_TYPE_NORMAL = 1
    val weekTests = ArrayList<WeekTest>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when {
            viewType == VIEW_TYPE_NORMAL -> {
                ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_homework_tt, parent, false)
                )
            }
            viewType == VIEW_TYPE_EMPTY -> {
                EmptyViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                )
            }
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        // Reports one row for an empty list so the empty-state view has a slot: 0 tests gives 1,
        // and 3 tests gives 3.
        return if (weekTests.size > 0) weekTests.size else 1
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val period = itemView.findViewById<TextView>(R.id.home_work_period)
        val subject = itemView.findViewById<TextView>(R.id.home_work__subject)


        override fun onBind(position: Int) {
            super.onBind(position)
            // Any failure while reading the entry or setting its text is caught, and the row keeps
            // whatever text it already had.
            try {
                val weekTest = weekTests[position]
                period.text = weekTest.period
                subject.text = weekTest.subject
            } catch (e: Exception) {

            }
        }

        override fun clear() {

        }

    }

    override fun getItemViewType(position: Int): Int {
        return if (weekTests.isNotEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * Clearing first makes each call replace the contents rather than append to them.
     */
    fun addItems(list: ArrayList<WeekTest>) {
        weekTests.clear()
        weekTests.addAll(list)
        notifyDataSetChanged()
    }

}
