/*
 * Shows subjects in a RecyclerView, one row per Subject with its subject and teacher names, or one
 * empty-state row when there are none. addItems replaces the whole list, loads the heading color
 * array and refreshes the view. Each bound row takes the next color from that array, wrapping to
 * the first after the last. Tapping a row's card passes that subject's link to the listener set
 * through setCallBack.
 */
package com.rentatec.bhavanskannur.ui.subject

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.subject.Subject
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class SubjectAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    val subjects = ArrayList<Subject>()
    private val VIEW_TYPE_NORMAL = 1
    private var VIEW_TYPE_EMPTY = 0
    var context: Context? = null
    lateinit var color: Array<String>
    /**
     * Index into color shared by all rows and advanced on every bind, so a row's color follows
     * bind order rather than its position and can change when it is rebound after scrolling.
     */
    var count = 0
    private var listener: SubjectListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val holder: BaseViewHolder
        if (viewType == VIEW_TYPE_NORMAL) {
            holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_subject, parent, false))
        } else if (viewType == VIEW_TYPE_EMPTY) {
            // The empty type and any unknown type both get the empty-state holder.
            holder = EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false))

        } else {
            holder = EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false))

        }
        return holder
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item so the empty-state row is drawn.
        return if (subjects.size > 0) subjects.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (!subjects.isEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(context: Context, list: ArrayList<Subject>) {
        // color is only assigned here, and addItems is the only method shown that fills subjects,
        // so normal rows are bound after it is set.
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        subjects.clear()
        subjects.addAll(list)
        notifyDataSetChanged()
    }

    fun setCallBack(listener: SubjectFragment) {
        this.listener = listener
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        var teacher = itemView.findViewById<TextView>(R.id.tv_teacher)
        var subject = itemView.findViewById<TextView>(R.id.tv_subject)
        var card = itemView.findViewById<CardView>(R.id.cv_subject)

        override fun clear() {

        }


        override fun onBind(position: Int) {
            super.onBind(position)

            // Any exception here, such as Color.parseColor rejecting a string, stops binding this
            // row without reaching the caller.
            try {
                val subject = subjects[position]
                this.subject.text = subject.subject
                teacher.text = subject.teacher

                // With three colors, binds use indexes 0, 1 and 2; on the fourth, count is 3, so
                // it resets to 0, uses color 0 and becomes 1.
                if (count < color.size) {
                    this.subject.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    count = 0
                    this.subject.setBackgroundColor(Color.parseColor(color[count]))
                    count++

                }

                // The click uses the Subject captured at bind time; with no listener set, the tap
                // does nothing.
                card.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        listener?.openBrowser(subject.link)
                    }

                })
            } catch (e: Exception) {

            }
        }

    }


    interface SubjectListener {
        fun openBrowser(url: String)
    }
}
