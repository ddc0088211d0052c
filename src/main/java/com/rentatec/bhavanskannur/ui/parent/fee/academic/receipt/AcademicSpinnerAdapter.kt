/*
 * Backs a spinner of batches, showing each Batch's batch text in an inflated batch_spinner_view
 * row. addItems replaces the whole list and calls notifyDataSetChanged so the spinner redraws.
 * getItem returns the Batch at a position, so a selection can be mapped back to its batch. Rows
 * are recycled by keeping a ViewHolder in each row's tag.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch

class AcademicSpinnerAdapter(private var activity: AppCompatActivity) : BaseAdapter() {
    /**
     * Replaced as a whole by addItems; spinner positions index straight into it.
     */
    private var items = ArrayList<Batch>()


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var row: View? = convertView
        var holder: ViewHolder
        // A null convertView means no recycled row: inflate one and keep its holder in the tag.
        // Otherwise the stored holder is reused, so findViewById runs once per row.
        if (row == null) {
            val inflater = activity
                .getSystemService(AppCompatActivity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.batch_spinner_view, null)
            holder = ViewHolder(row)
            row!!.tag = holder
        } else {
            holder = row.tag as ViewHolder
        }
        val data = items[position]
        holder.batch?.text = data.batch
        return row!!
    }

    override fun getItem(position: Int): Batch {
        return items[position]
    }

    /**
     * The id is the position itself, so ids shift whenever addItems swaps the list.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    private class ViewHolder(row: View?) {
        var batch: TextView? = null
        init {
            batch = row?.findViewById(R.id.batch_name)
        }
    }
    /**
     * The list is cleared before adding, so each call replaces rather than appends. An empty list
     * empties the spinner.
     */
    fun addItems(list: ArrayList<Batch>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
