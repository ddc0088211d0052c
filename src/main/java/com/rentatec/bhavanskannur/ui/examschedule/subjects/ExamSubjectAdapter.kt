/*
 * Shows a list of exams in a RecyclerView, one row per exam with its subject, date, time and
 * details, each subject on a colored background. When the list is empty, it shows a single
 * empty-view row instead. addItems replaces the data and loads the color array from resources in
 * the same call. The count field cycles through that array across binds.
 */
package com.rentatec.bhavanskannur.ui.examschedule.subjects

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.exam.Exams
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class ExamSubjectAdapter () : RecyclerView.Adapter<BaseViewHolder>() {
    private val VIEW_TYPE_NORMAL = 1
    private var VIEW_TYPE_EMPTY = 0

    val exams= ArrayList<Exams>()
    var context: Context?=null
    /**
     * Index of the next background color in color. It advances on every bind, so a row's color
     * follows the order in which rows are bound, not its position, and a recycled row can get a
     * different color after scrolling.
     */
    var count=0
    lateinit var color:Array<String>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType==VIEW_TYPE_NORMAL){
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_exam_subjects,parent,false))
        }else if (viewType== VIEW_TYPE_EMPTY){

            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_empty_view,
                    parent,
                    false
                )
            )
        }else{

            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_empty_view,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item, so that the single empty-view row is shown.
        return if (exams.size > 0) exams.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, never on position, so either every
        // row is normal or there is exactly one empty row.
        return if (!exams.isEmpty()){
            VIEW_TYPE_NORMAL
        }else{
            VIEW_TYPE_EMPTY

        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class ViewHolder(itemView:View):BaseViewHolder(itemView) {
        val subject = itemView.findViewById<TextView>(R.id.exam_subject)
        val date = itemView.findViewById<TextView>(R.id.exam_date)
        val time = itemView.findViewById<TextView>(R.id.exam_time)
        val details = itemView.findViewById<TextView>(R.id.exam_details)


        override fun onBind(position: Int) {
            super.onBind(position)
            try{
                val item= exams[position]
                subject.text = item.subject

                // With three colors, successive binds use indexes 0, 1 and 2; the fourth bind
                // resets count to 0 and uses index 0 again.
                if (count<color.size){
                    subject.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                }else{
                    count=0
                    subject.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                }

                date.text = item.date
                time.text = item.time
                details.text = item.details
            } catch (e: Exception) {
            }
        }
        override fun clear() {

        }


    }
    /**
     * Clears the old items rather than appending to them, and redraws every row. count is not
     * reset here, so the colors continue from where the previous binds stopped.
     */
    fun addItems(context: Context,list: ArrayList<Exams>){
        color= context.resources.getStringArray(R.array.heading_color)
        this.context = context
        exams.clear()
        exams.addAll(list)
        notifyDataSetChanged()
    }
}
