/*
 * Shows fee instalments as list rows, each built from an inner list of Fee entries, with one
 * placeholder row when there are none. addItems loads the instalments and resets selectList, a
 * list of selection flags indexed by adapter position. Each bound row adds one line per fee and
 * totals the balances. Tapping a row toggles its flag in instalment order and reports amount
 * changes and confirm visibility through FeeListener. getSelectedItems then turns the flagged
 * instalments into FeeCollection entries, so it should run after the user has finished selecting.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.Fee
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeCollection
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class FeeListAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Type 0 picks the placeholder and type 1 the fee rows; getItemViewType chooses one type for
     * the whole list at once.
     */
    private val VIEW_TYPE_EMPTY: Int = 0
    private val VIEW_TYPE_NORMAL = 1
    var count: Int = 0
    /**
     * Each outer entry is one instalment holding the fees due under it, and its index is the
     * adapter position.
     */
    val fees: ArrayList<ArrayList<Fee>> = ArrayList()
    /**
     * Flags share their index with fees; clicks replace a flag in place, so the list's length
     * never changes after addItems.
     */
    val selectList = ArrayList<Boolean>()
    /**
     * getSelectedItems clears and refills this list and returns it directly, so a returned list is
     * emptied by the next call.
     */
    val selectIds = ArrayList<FeeCollection>()
    lateinit var color: Array<String>
    var listener: FeeListener? = null
    /**
     * Binding creates views with this context and reads colours through context!!, so addItems
     * must run before any fee row binds.
     */
    var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == VIEW_TYPE_NORMAL) {
            val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_fee, parent, false)
            ViewHolder(view)
        } else if (viewType == VIEW_TYPE_EMPTY) {
            val view: View =
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_empty_view, parent, false)
            EmptyViewHolder(view)
        } else {
            val view: View =
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_empty_view, parent, false)
            EmptyViewHolder(view)
        }
    }

    /**
     * With no instalments the count is 1, so only the placeholder shows; 3 instalments give 3
     * rows.
     */
    override fun getItemCount(): Int = if (fees.size > 0) fees.size else 1

    override fun getItemViewType(position: Int): Int {
        return if (fees.isNotEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(context: Context, list: ArrayList<ArrayList<Fee>>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        // The flags start afresh with the rows, so a choice made in another batch is dropped.
        fees.clear()
        fees.addAll(list)
        selectList.clear()
        // one extra slot so the lookup of the following instalment stays in range
        for (i in 0 until list.size + 1) {
            selectList.add(false)
        }
        notifyDataSetChanged()
    }

    fun getSelectedItems(): ArrayList<FeeCollection> {
        selectIds.clear()
        // Every fee of each flagged instalment becomes one entry. A null id or balance throws on
        // !!, and the catch skips only that fee. For example, if instalment 0 is flagged and holds
        // two valid fees, the result has two entries.
        for ((i, selected) in selectList.withIndex())
            if (selected) {
                for (fee in fees.get(i)) {
                    try {
                        selectIds.add(FeeCollection(fee.id!!, fee.balance!!))
                    } catch (ex: Exception) {

                    }
                }
            }
        return selectIds
    }

    fun clearData() {
        // After this, getItemCount returns 1, so only the placeholder row is shown until addItems
        // runs again.
        fees.clear()
        selectList.clear()
        selectIds.clear()
        notifyDataSetChanged()
    }

    /**
     * The parameter is typed as FeeListFragment, so that fragment must implement FeeListener.
     */
    fun setFeeListener(listener: FeeListFragment) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val card = itemView.findViewById<LinearLayout>(R.id.card_fees)
        private val installmentCheck = itemView.findViewById<CheckBox>(R.id.installment_check)
        private val instalment = itemView.findViewById<TextView>(R.id.instalment)
        private val lastDate = itemView.findViewById<TextView>(R.id.l_date)
        private val layout = itemView.findViewById<LinearLayout>(R.id.fee_layout)
        private val status = itemView.findViewById<TextView>(R.id.payment_status)
        private val checkView = itemView.findViewById<TextView>(R.id.check_view)
        private val feeTotal = itemView.findViewById<TextView>(R.id.total)

        /**
         * The holder keeps no resources that need releasing.
         */
        override fun clear() {
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                // This running sum of whole-number balances is shown as the total and passed to
                // addAmount or minAmount when the row is toggled.
                var cal = 0
                val feearray = fees[position]
                instalment.text = "Installment ${position + 1}"
                // The tick comes from the stored flag, so a recycled holder shows the state of its
                // new position.
                checkView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (selectList[position]) R.drawable.ic_check else 0, 0)
                // Removes the fee lines left by the position this recycled holder showed before.
                layout.removeAllViews()
                // Name and balance each get weight 1, so they share the line's width equally.
                for (fee in feearray) {
                    val tr = LinearLayout(context)
                    val rowParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            2f
                    )
                    tr.orientation = LinearLayout.HORIZONTAL
                    tr.layoutParams = rowParams
                    tr.gravity = Gravity.START

                    val feeName = TextView(context)
                    feeName.textSize = 15f
                    val columnParams = TableLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                    )
                    feeName.gravity = Gravity.START
                    feeName.text = fee.feename
                    feeName.setTextColor(Color.BLACK)
                    feeName.layoutParams = columnParams
                    tr.addView(feeName)

                    val amount = TextView(context)
                    amount.textSize = 15f
                    amount.layoutParams = TableLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                    )
                    amount.gravity = Gravity.START
                    amount.text = fee.balance
                    amount.setTextColor(Color.BLACK)
                    tr.addView(amount)
                    layout.addView(tr)
                    // A missing balance counts as 0; a decimal one counts its whole part.
                    cal += fee.balance?.toDoubleOrNull()?.toInt() ?: 0
                    // The due date, status and check state are overwritten on each pass, so the
                    // last fee in the instalment decides what the row shows.
                    lastDate.text = fee.end_date
                    if (fee.status == "Paid") {
                        status.setTextColor(context!!.resources.getColor(R.color.light_green))

                    } else {
                        status.setTextColor(context!!.resources.getColor(R.color.l_red))
                    }
                    status.text = fee.status
                    installmentCheck.isChecked = fee.installment_check
                }
                // For example, balances "1500" and "250.75" give "Total : 1750".
                feeTotal.text = "Total : $cal"
                // instalments can only be selected and deselected in order
                card.setOnClickListener {
                    if (status.text != "Paid")
                        // The first instalment has no predecessor, so it can be selected without
                        // any check.
                        if (position == 0) {
                            if (selectList[position]) {
                                // It can be deselected only while the next instalment is
                                // unselected. For example, with 0 and 1 selected, tapping 0 shows
                                // the toast, but tapping 1 first works.
                                if (!selectList[position + 1]) {
                                    // Removing and reinserting at the same index swaps the flag
                                    // without shifting the other flags.
                                    selectList.removeAt(position)
                                    checkView.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            0,
                                            0
                                    )
                                    selectList.add(position, false)
                                    listener?.minAmount(cal)
                                    // Once no flag is true, the host hides its confirm control.
                                    if (!selectList.contains(true))
                                        listener?.confirmVisible(false)
                                } else
                                    Toast.makeText(
                                            context,
                                            "Please pay fee as instalment order",
                                            Toast.LENGTH_SHORT
                                    ).show()
                            } else {
                                // Selecting shows the confirm control, draws the tick, stores true
                                // and adds this instalment's total.
                                listener?.confirmVisible(true)
                                selectList.removeAt(position)
                                checkView.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_check,
                                        0
                                )
                                selectList.add(position, true)
                                listener?.addAmount(cal)
                            }
                        } else {
                            if (selectList[position]) {
                                if (position + 1 <= selectList.size)
                                    // Later instalments follow the same rule: deselect only while
                                    // the next one is unselected.
                                    if (!selectList[position + 1]) {
                                        selectList.removeAt(position)
                                        checkView.setCompoundDrawablesWithIntrinsicBounds(
                                                0,
                                                0,
                                                0,
                                                0
                                        )
                                        selectList.add(position, false)
                                        listener?.minAmount(cal)
                                        if (!selectList.contains(true))
                                            listener?.confirmVisible(false)
                                    } else {
                                        Toast.makeText(
                                                context,
                                                "Please pay fee as instalment order",
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                if (position == selectList.size) {
                                    selectList.removeAt(position)
                                    checkView.setCompoundDrawablesWithIntrinsicBounds(
                                            0,
                                            0,
                                            0,
                                            0
                                    )
                                    selectList.add(position, false)
                                    listener?.minAmount(cal)
                                    if (!selectList.contains(true))
                                        listener?.confirmVisible(false)
                                }
                            } else {
                                if ((position - 1 >= 0))
                                    // Selecting needs the previous instalment to be selected or
                                    // its first fee to be "Paid". For example, if instalment 1 is
                                    // paid, tapping 2 selects it on its own.
                                    if ((selectList[position - 1] || fees[position - 1][0].status == "Paid")) {
                                        listener?.confirmVisible(true)
                                        selectList.removeAt(position)
                                        checkView.setCompoundDrawablesWithIntrinsicBounds(
                                                0,
                                                0,
                                                R.drawable.ic_check,
                                                0
                                        )
                                        selectList.add(position, true)
                                        listener?.addAmount(cal)
                                    } else
                                        Toast.makeText(
                                                context,
                                                "Please pay fee as instalment order",
                                                Toast.LENGTH_SHORT
                                        ).show()
                            }
                        }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * addAmount and minAmount change the host's running sum by one row's total, and confirmVisible
     * shows or hides its confirm control.
     */
    interface FeeListener {
        fun addAmount(amount: Int)
        fun minAmount(amount: Int)
        fun confirmVisible(vis: Boolean)
        fun onPayBtnClick(fee: ArrayList<Fee>)
    }
}
