/*
 * Shows exam schedules as rows in a RecyclerView, or a single empty-state row when there are none.
 * addItems replaces the whole list, loads the heading color array and redraws everything. It must
 * run before any normal row binds, because the bind step reads that color array. Each row's name
 * gets the next color in a cycle shared by all rows. Tapping a card passes that schedule's exams
 * to the ExamCallBack given through setCallBack.
 */
package com.rentatec.bhavanskannur.ui.examschedule

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.exam.Exams
import com.rentatec.bhavanskannur.data.model.exam.Examschedule
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView

class ExamScheduleAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private var VIEW_TYPE_EMPTY : Int = 0
    private val VIEW_TYPE_NORMAL : Int = 1
    val exams = ArrayList<Examschedule>()
    var context : Context? = null
    lateinit var color: Array<String>
    /**
     * Shared across every row, so colors follow the order rows are bound rather than their
     * positions, and a row bound again after scrolling can get a different color.
     */
    var count : Int = 0
    private var listener : ExamCallBack? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        if (viewType == VIEW_TYPE_NORMAL) {
            viewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_exam_schedule, parent, false))
        } else if (viewType == VIEW_TYPE_EMPTY) {
            viewHolder = EmptyViewHolder (
                    LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false))
        } else {
            viewHolder = EmptyViewHolder (
                    LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false))
        }
        // Every branch above assigns a holder.
        return viewHolder
    }

    /**
     * An empty list still reports one item, so the empty-state row is shown in its place.
     */
    override fun getItemCount(): Int {
        return if (exams.size > 0) {
            exams.size
        } else {
            1
        }
    }

    /**
     * The view type depends only on whether the list is empty, never on the position, so rows are
     * either all normal or a single empty one.
     */
    override fun getItemViewType(position: Int): Int {
        return if (exams.isNotEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * The colors are loaded here because onBind reads them; until this method runs, only the empty
     * row can be bound.
     */
    fun addItems(context: Context, list: ArrayList<Examschedule>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        exams.clear()
        exams.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val name = itemView.findViewById<TextView>(R.id.exam_name)
        val status = itemView.findViewById<TextView>(R.id.exam_status)
        val card = itemView.findViewById<MaterialCardView>(R.id.card_exams)

        public override fun onBind(position: Int) {
            super.onBind(position)
            try{
            val examschedule = exams[position]
                name.text = examschedule.name
                // Cycle through the heading colors, restarting at the first one
                if (count < color.size){
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count += 1
                }else{
                    count = 0
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count += 1
                }
                status.text = examschedule.status
                when(examschedule.status){
                    "Active" -> {
                    }else -> {
                }
                }
                // The listener is only set through setCallBack; while it is null, a tap does
                // nothing.
                card.setOnClickListener {
                    listener?.getExamList(examschedule.exams)
                }
            }catch (e : Exception){}
        }

        override fun clear() {
        }
    }

    fun setCallBack(listener : ExamScheduleFragment){
        this.listener = listener
    }

    interface ExamCallBack{
        fun getExamList(list : ArrayList<Exams>)
    }
}
