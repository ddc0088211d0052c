/*
 * Shows Report rows in a RecyclerView, or one empty-view row when there are no reports. The host
 * fills it through addItems, which replaces the whole backing list and redraws, and registers a
 * CallBack. Tapping a row's card passes that report's url to the callback. The view type is chosen
 * for the whole list, not per position, so report rows and the empty row never appear together.
 */
package com.rentatec.bhavanskannur.ui.reportcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.report.Report
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.rentatec.bhavanskannur.utils.AppConstants

import java.util.ArrayList

class ReportCardAdapter :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Backing list read by getList, addItems and each ViewHolder's onBind; getList hands out this
     * same instance, so edits made through it are not announced to the RecyclerView.
     */
    private val list: ArrayList<Report> =
        ArrayList()
    /**
     * Stays null until setCallBack runs, and while it is null, taps on a card do nothing.
     */
    var listener: CallBack? = null
    fun getList(): ArrayList<Report> {
        return list
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // Any type other than VIEW_TYPE_NORMAL, including unknown ones, gets the empty layout.
            AppConstants.VIEW_TYPE_EMPTY -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
            )

            AppConstants.VIEW_TYPE_NORMAL -> ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_report, parent, false)
            )

            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
            )
        }
    }

    // An empty list still shows one row for the empty view
    override fun getItemCount(): Int {
        return if (list.size > 0) {
            list.size
        } else 1
    }

    /**
     * With 3 reports, positions 0 to 2 are all VIEW_TYPE_NORMAL; with none, getItemCount gives 1
     * and position 0 is VIEW_TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list.isNotEmpty()) {
            AppConstants.VIEW_TYPE_NORMAL
        } else AppConstants.VIEW_TYPE_EMPTY
    }

    /**
     * Replaces rather than appends, so passing an empty list switches the adapter to the single
     * empty row.
     */
    fun addItems(reports: ArrayList<Report>) {
        list.clear()
        list.addAll(reports)
        notifyDataSetChanged()
    }

    fun setCallBack(listener: ReportCardFragment) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private var heading: TextView = itemView.findViewById(R.id.report_name)
        private var card: CardView = itemView.findViewById(R.id.report_layout)
        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                // The report is captured at bind time, so the click below opens the url of the
                // report bound to this row at that moment.
                val report: Report = list[position]
                heading.text = report.name
                card.setOnClickListener {
                    listener?.openReport(report.url)
                }
            } catch (e: Exception) {

            }
        }

        override fun clear() {

        }

    }

    interface CallBack {
        fun openReport(url: String)
    }
}
