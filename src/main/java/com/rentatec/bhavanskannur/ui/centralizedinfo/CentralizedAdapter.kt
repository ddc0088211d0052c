/*
 * Lists centralized info entries in a RecyclerView, with a single placeholder row when there are
 * none. addItems replaces all contents and redraws. Each row shows a title, type and date, and a
 * tap on its card sends the entry's link to the InfoCallBack. The listener starts as null, so taps
 * reach no one until setCallBack is called.
 */
package com.rentatec.bhavanskannur.ui.centralizedinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.centralizedinfo.CentralizedInfo
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.rentatec.bhavanskannur.utils.AppConstants
import java.util.ArrayList

class CentralizedAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    val list = ArrayList<CentralizedInfo>()
    private var listener: InfoCallBack? = null

    // View types: 1 = info row, 0 = empty placeholder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any unknown view type also falls back to the placeholder layout.
        return when (viewType) {
            AppConstants.VIEW_TYPE_NORMAL -> ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_centralized_info, parent, false)
            )
            AppConstants.VIEW_TYPE_EMPTY -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_view, parent, false)
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_view, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        // An empty list still reports one item so the placeholder can be drawn. For example, 0
        // entries gives a count of 1, and 3 entries gives 3.
        return if (list.size > 0) list.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, never on position. Every row is
        // therefore an info row once there is data.
        return if (list.isNotEmpty()) {
            AppConstants.VIEW_TYPE_NORMAL
        } else AppConstants.VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    interface InfoCallBack {
        fun onItemClick(link: String)
    }

    fun addItems(items: ArrayList<CentralizedInfo>) {
        // Clearing before adding makes each call a full replacement, not an append.
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Accepts only a CentralizedInfoFragment, which implements InfoCallBack.
     */
    fun setCallBack(fragment: CentralizedInfoFragment) {
        listener = fragment
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val card = itemView.findViewById<CardView>(R.id.card_view)
        private val title = itemView.findViewById<TextView>(R.id.info_title)
        private val type = itemView.findViewById<TextView>(R.id.info_type)
        private val date = itemView.findViewById<TextView>(R.id.info_date)

        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                val info = list[position]
                title.text = info.title
                type.text = info.type
                date.text = info.date
                // listener is read when the click happens, so a callback set after binding still
                // receives taps.
                card.setOnClickListener {
                    listener?.onItemClick(info.link)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Nothing is held per row, so there is nothing to release.
         */
        override fun clear() {

        }

    }
}
