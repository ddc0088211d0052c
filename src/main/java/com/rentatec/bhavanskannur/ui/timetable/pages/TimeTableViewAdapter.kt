/*
 * Displays a list of TimeTable entries in a RecyclerView and falls back to a single placeholder
 * row when the list is empty. addItems replaces the shared backing list and triggers a full
 * rebind. getItemCount and getItemViewType both test for emptiness, so an empty list yields
 * exactly one item of the empty type, which onCreateViewHolder inflates as EmptyViewHolder.
 * Binding goes through each holder's onBind, where the row holder reads its entry from the
 * adapter's list by position.
 */
package com.rentatec.bhavanskannur.ui.timetable.pages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.timetable.TimeTable
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.rentatec.bhavanskannur.utils.AppConstants

class TimeTableViewAdapter:RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Backing list read by the inner ViewHolder at bind time; addItems replaces its contents in
     * place rather than swapping the reference.
     */
    val timeTables = ArrayList<TimeTable>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        // view type 1 is a timetable row, 0 the empty placeholder
        return when(viewType){

            AppConstants.VIEW_TYPE_NORMAL->{
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_timetable,parent,false))
            }
            AppConstants.VIEW_TYPE_EMPTY->{
                EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view,parent,false))
            }
            else->{
                EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view,parent,false))
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 5 entries give 5 rows, while 0 entries give 1 row so the placeholder has a
        // slot.
        return if (timeTables.size>0)timeTables.size
        else 1
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, not on position: every row is normal
        // when there are entries, and the lone position 0 is the empty type otherwise.
        return if (timeTables.isNotEmpty())AppConstants.VIEW_TYPE_NORMAL
        else AppConstants.VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * Copies the elements into timeTables after clearing it, so later changes to the caller's list
     * object are not shown until addItems runs again.
     */
    fun addItems(list: ArrayList<TimeTable>) {
        timeTables.clear()
        timeTables.addAll(list)
        // A full refresh is used because the whole list is replaced and the count can switch to or
        // from the single placeholder row.
        notifyDataSetChanged()
    }

    /**
     * Declared inner so onBind can index the adapter's timeTables directly.
     */
    inner class ViewHolder(itemView: View): BaseViewHolder(itemView) {
        val period:TextView = itemView.findViewById(R.id.timetable_period)
        val subject:TextView = itemView.findViewById(R.id.timetable_subject)
        val teacher:TextView = itemView.findViewById(R.id.timetable_teacher_name)
        val time:TextView = itemView.findViewById(R.id.timetable_time)

        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                // Position is valid here because row holders are only created while the list is
                // non-empty and the item count equals its size.
                val timetable = timeTables[position]
                period.text = timetable.period
                subject.text = timetable.subject
                teacher.text = timetable.teacher
                time.text = timetable.timeperiod

            }catch (e:Exception){}
        }

        override fun clear() {

        }


    }

}
