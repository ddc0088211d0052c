/*
 * Binds a list of TimeTable entries to RecyclerView rows, each showing a period number, a subject
 * and a teacher. addItems replaces the whole list and triggers a full rebind.
 */
package com.rentatec.bhavanskannur.ui.dashboard.dashtable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.timetable.TimeTable

class DashViewAdapter : RecyclerView.Adapter<DashViewAdapter.ViewHolder>() {
    var list = ArrayList<TimeTable>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_dash_timetable, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // Period numbers count from one, so position 0 shows "1 ) ".
            holder.period.text = "${position + 1} ) "
            holder.subject.text = list[position].subject
            holder.teacher.text = list[position].teacher
        }catch (e:Exception){

        }
    }

    fun addItems(tables: ArrayList<TimeTable>) {
        // Clearing first leaves the list equal to the given entries, with nothing kept from an
        // earlier call.
        list.clear()
        list.addAll(tables)
        notifyDataSetChanged()

    }


    /**
     * Looks up its three text views once, when the row is created, so binding only sets their
     * text.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val period: TextView = itemView.findViewById(R.id.dash_period)
        val subject: TextView = itemView.findViewById(R.id.dash_sub)
        val teacher: TextView = itemView.findViewById(R.id.dash_teacher)
    }
}
