/*
 * Feeds a RecyclerView with academic fee receipt rows, or with one placeholder row when there are
 * no receipts. addItems replaces the receipts list and redraws everything. getItemCount and
 * getItemViewType both read that list: a non-empty list gives one normal row per receipt, and an
 * empty list gives exactly one empty-view row. onCreateViewHolder inflates the layout for each
 * view type, and onBindViewHolder passes the position to the holder, which fills its text views
 * from that receipt.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.academic.viewreceipt.AcademicReceipt
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class AcademicReceiptAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    lateinit var color: Array<String>
    var context: Context?=null
    var count = 0

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder;
     * VIEW_TYPE_EMPTY marks the placeholder row.
     */
    private val VIEW_TYPE_NORMAL = 1

    private val VIEW_TYPE_EMPTY = 0

    /**
     * This one list instance backs every row and is refilled in place, so holders always read its
     * current contents.
     */
    val receipts = ArrayList<AcademicReceipt>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        if (viewType == VIEW_TYPE_NORMAL) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_academic_receipt, parent, false)
            viewHolder = ViewHolder(view)
        } else if (viewType == VIEW_TYPE_EMPTY) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty_view, parent, false)
            viewHolder = EmptyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty_view, parent, false)
            viewHolder = EmptyViewHolder(view)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // one extra row for the empty view when there is nothing to show
        return if (receipts.size > 0) {
            receipts.size
        } else {
            1
        }
    }

    /**
     * The type depends only on whether the list is empty, never on position. With 3 receipts,
     * positions 0 to 2 are all normal rows; with none, position 0 is the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        if (!receipts.isEmpty()) {
            return VIEW_TYPE_NORMAL
        }
        return VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val reNo: TextView
        val batch: TextView
        val amount: TextView
        val method: TextView
        val date: TextView
        val status: TextView

        /**
         * Views are looked up once per holder and reused each time the row is recycled for another
         * position.
         */
        init {
            reNo = itemView.findViewById(R.id.receipt_no)
            batch = itemView.findViewById(R.id.receipt_batch)
            amount = itemView.findViewById(R.id.receipt_amount)
            method = itemView.findViewById(R.id.receipt_pay_method)
            date = itemView.findViewById(R.id.receipt_date)
            status = itemView.findViewById(R.id.receipt_status)
        }

        override fun clear() {

        }
        override fun onBind(position: Int) {
            super.onBind(position)
            // If reading or showing the receipt throws, the exception is caught and this row keeps
            // whatever text it already had.
            try {
                val receipt = receipts[position]
              
                reNo.text = receipt.receiptno
                batch.text = receipt.batch
                amount.text = receipt.amount
                method.text = receipt.method
                date.text = receipt.date
                status.text = receipt.status
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Replaces the list rather than appending to it: an empty list switches to the single
     * placeholder row.
     */
    fun addItems(context: Context, list: ArrayList<AcademicReceipt>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context=context
        this.receipts.clear()
        this.receipts.addAll(list)
        notifyDataSetChanged()
    }

}
