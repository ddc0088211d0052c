/*
 * Shows one row per subject result in a RecyclerView, or a single empty-state row when there are
 * no results. addItems has to run before rows bind, because it stores the context, loads the
 * heading colour array and replaces the list that onBind reads. Each normal row fills in the
 * subject, unit-test and final marks, hides the unit-test views for class type 1, and colours the
 * subject with the next heading colour. It then builds one row per term result. The row type
 * depends only on whether the list is empty.
 */
package com.rentatec.bhavanskannur.ui.result

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.result.Result
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.rentatec.bhavanskannur.utils.AppConstants

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * KoinComponent lets the adapter resolve sharedPrefManager through inject() without it being
 * passed in.
 */
class ResultAdapter() : RecyclerView.Adapter<BaseViewHolder>(), KoinComponent {

    private val list = ArrayList<Result>()
    private var context: Context? = null
    val sharedPrefManager: SharedPrefManager by inject()

    /**
     * Filled from the heading_color resource in addItems; rows read it to colour the subject cell.
     */
    lateinit var color: Array<String>

    /**
     * Index of the next heading colour to hand out, shared by every ViewHolder, so a row's colour
     * follows the order rows are bound, not its position.
     */
    var count = 0


    /**
     * Unknown view types fall back to the empty-state layout, the same as VIEW_TYPE_EMPTY.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            AppConstants.VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
            AppConstants.VIEW_TYPE_NORMAL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_result, parent, false)
                ViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * An empty list still reports one item so the empty view appears; for example, 0 results gives
     * 1 item and 3 results gives 3.
     */
    override fun getItemCount(): Int {
        return if (list.size > 0) list.size else 1
    }

    /**
     * Every position gets the same type, chosen only by whether the list has any results.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list.isNotEmpty()) AppConstants.VIEW_TYPE_NORMAL else AppConstants.VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holder is kept out of the recycled pool, so the term rows appended to its termView
        // stay with the row they were built for.
        holder.setIsRecyclable(false)
        holder.onBind(position)
    }

    /**
     * Replaces the whole list, so notifyDataSetChanged redraws every row, including a switch
     * between the empty row and result rows.
     */
    fun addItems(context: Context, results: ArrayList<Result>) {
        this.context = context
        color = context.resources.getStringArray(R.array.heading_color)
        list.clear()
        list.addAll(results)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val subject: TextView = itemView.findViewById(R.id.result_subject)
        private val unitTestMark: TextView = itemView.findViewById(R.id.result_unit_test_mark)
        private val unitTestGrade: TextView = itemView.findViewById(R.id.result_unit_test_grade)
        private val total: TextView = itemView.findViewById(R.id.result_total)
        private val grade: TextView = itemView.findViewById(R.id.result_grade)
        private val termView: LinearLayout? = itemView.findViewById(R.id.result_term_view)
        private val unitTest: LinearLayout = itemView.findViewById(R.id.layout_unit_test)
        private val termText: TextView = itemView.findViewById(R.id.term_text)

        override fun onBind(position: Int) {
            super.onBind(position)

            try {
                val data = list[position]

                subject.text = data.subject
                unitTestMark.text = data.unit_total
                unitTestGrade.text = data.unit_grade
                total.text = data.final_mark
                grade.text = data.final_grade

                // For class type 1, the unit-test block and the term heading are hidden, leaving
                // subject, total and grade.
                if (sharedPrefManager.classType == 1) {
                    unitTest.visibility = View.GONE
                    termText.visibility = View.GONE
                }

                // Cycle through the heading colours for the subject background
                if (count < color.size) {
                    subject.setBackgroundColor(Color.parseColor(color[count]))
                    count += 1
                } else if (count >= color.size) {
                    count = 0
                    subject.setBackgroundColor(Color.parseColor(color[count]))
                    count += 1
                }

                // Each term result becomes a horizontal row with the name on the left and the mark
                // centred. Both views have weight 1 and width 0, so they split the row width
                // equally.
                for (term in data.term_result) {
                    val linear = LinearLayout(context)
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0F)
                    // Margin values are raw pixels, not dp.
                    lp.setMargins(10, 5, 5, 5)
                    linear.layoutParams = lp
                    linear.orientation = LinearLayout.HORIZONTAL

                    val name = TextView(context)
                    val nameParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F)
                    name.layoutParams = nameParams
                    name.textSize = 16F
                    name.text = term.name
                    name.setTextColor(Color.BLACK)
                    name.gravity = Gravity.START
                    linear.addView(name)

                    val mark = TextView(context)
                    val markParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F)
                    mark.layoutParams = markParams
                    mark.textSize = 16F
                    mark.text = term.mark
                    mark.setTextColor(Color.BLACK)
                    mark.gravity = Gravity.CENTER
                    linear.addView(mark)

                    // termView is nullable, so a layout without result_term_view simply gets no
                    // term rows.
                    termView?.addView(linear)

                }
            } catch (e: Exception) {

            }
        }

        override fun clear() {

        }
    }
}
