/*
 * Shows transport fee receipts in a RecyclerView, with a single empty-state row when there are
 * none. addItems replaces the list, stores the context and a colour array, then asks for a full
 * rebind. getItemCount and getItemViewType both depend only on whether the list is empty, so an
 * empty list yields one row built as an EmptyViewHolder. Each receipt row copies text fields from
 * TransportReceipt into its TextViews.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.transportation.reciept.TransportReceipt
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class TransportReceiptAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private val VIEW_TYPE_NORMAL = 1
    /**
     * Empty rows use type 0 and receipt rows use type 1, matching the branches in
     * onCreateViewHolder.
     */
    private var VIEW_TYPE_EMPTY = 0
    val receipts = ArrayList<TransportReceipt>()
    var count: Int = 0
    var context: Context? = null
    /**
     * Assigned only in addItems, so reading it before the first addItems call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var color: Array<String>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view: View
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.row_transport_receipt, parent, false)
                ViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
        }

    }

    override fun getItemCount(): Int {
        // Example: 0 receipts gives a count of 1 (the empty row), and 3 receipts gives 3.
        return if (receipts.size > 0) {
            receipts.size
        } else {
            1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends on emptiness, not position, so all rows in one pass share a type.
        return if (!receipts.isEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(context: Context, list: ArrayList<TransportReceipt>) {
        // The colour array is reloaded from resources on every call.
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        // Clearing before addAll replaces the contents rather than appending. notifyDataSetChanged
        // then rebinds every row, since no per-item changes are reported.
        receipts.clear()
        receipts.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val reNo = itemView.findViewById<TextView>(R.id.receipt_no)
        val admno = itemView.findViewById<TextView>(R.id.receipt_admno)
        val student = itemView.findViewById<TextView>(R.id.receipt_student)
        val batch = itemView.findViewById<TextView>(R.id.receipt_batch)
        val campus = itemView.findViewById<TextView>(R.id.receipt_campus)
        val amount = itemView.findViewById<TextView>(R.id.receipt_amount)
        val method = itemView.findViewById<TextView>(R.id.receipt_pay_method)
        val date = itemView.findViewById<TextView>(R.id.receipt_date)
        val status = itemView.findViewById<TextView>(R.id.receipt_status)


        override fun clear() {

        }

        override fun onBind(position: Int) {
            super.onBind(position)
            // Any exception while binding is swallowed, and the row keeps whatever text its views
            // already had.
            try {
                // The inner class reads the adapter's list directly at bind time.
                val item = receipts[position]
                reNo.text = item.receipt_no
                admno.text = item.admission_no
                student.text = item.student
                batch.text = item.batch
                campus.text =item.campus
                amount.text = item.amount
                method.text = item.method
                date.text = item.date
                status.text = item.status

            } catch (e: Exception) {
            }

        }
    }
}
