/*
 * Shows homework timetable entries as period and subject rows in a RecyclerView, or one
 * placeholder row when there are none. addItems replaces the list and refreshes the whole view.
 * getItemCount and getItemViewType both depend only on whether that list is empty, so every row is
 * either all normal rows or the single empty row. The inner ViewHolder reads its entry back
 * through getHomeworks at the bound position.
 */
package com.rentatec.bhavanskannur.ui.homeworktimetable.hwpages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.homeworktimetable.HomeWorkTT
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class HomeWorkTTViewAdapter :  RecyclerView.Adapter<BaseViewHolder>(){
    fun getHomeworks(): ArrayList<HomeWorkTT> {
        return homeworks
    }

    private val homeworks: ArrayList<HomeWorkTT> = ArrayList()

    private val VIEW_TYPE_NORMAL = 1
    /**
     * Type used for the lone placeholder row when the list is empty.
     */
    private var VIEW_TYPE_EMPTY = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {


            VIEW_TYPE_NORMAL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_homework_tt, parent, false)
                ViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }

        }
    }

    override fun getItemCount(): Int {
        // With 3 homeworks this gives 3 rows; with none it still gives 1, so the placeholder
        // created for VIEW_TYPE_EMPTY has a slot.
        return if (homeworks.size > 0) {
            homeworks.size

        } else {
            1  // Return 1 for `No Items View`
        }
    }

    /**
     * The type ignores position: a non-empty list makes every row normal, and an empty list yields
     * type 0 for the single placeholder row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (homeworks.isNotEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    /**
     * Both holder kinds extend BaseViewHolder, so binding is left to each holder's own onBind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(list: ArrayList<HomeWorkTT>) {
        // Clearing first makes this a replacement rather than an append, and keeps the same list
        // instance that getHomeworks returns.
        homeworks.clear()
        homeworks.addAll(list)
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val period = itemView.findViewById<TextView>(R.id.home_work_period)
        val subject = itemView.findViewById<TextView>(R.id.home_work__subject)


        override fun onBind(position: Int) {
            super.onBind(position)
            // Homeworks Info

            try {
                // Position indexes straight into the adapter's list, which only holds entries when
                // normal rows exist.
                val homeWorkTT = getHomeworks()[position]

                period.text = homeWorkTT.period
                subject.text = homeWorkTT.subject

            } catch (e: Exception) {
            }


        }

        override fun clear() {

        }
    }

}
