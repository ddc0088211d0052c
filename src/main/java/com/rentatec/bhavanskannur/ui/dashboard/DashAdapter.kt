/*
 * Shows dashboard rows, each a title with an icon, in a RecyclerView, or one empty-view row when
 * no titles are loaded. addItems replaces the parallel title and icon lists and refreshes the
 * view. getItemViewType picks the row layout from whether any titles exist. Each data row binds
 * its title and icon by position and forwards taps to the registered DashCallBack.
 */
package com.rentatec.bhavanskannur.ui.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class DashAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private var VIEW_TYPE_EMPTY = 0
    private val VIEW_TYPE_NORMAL = 1
    /**
     * Stays null until setCallBack is called, and taps are ignored until then because open is
     * called through ?.
     */
    private var listener: DashCallBack? = null
    /**
     * Parallel lists: row n shows titleList[n] with the drawable resource iconList[n], so iconList
     * needs at least as many entries as titleList or binding throws.
     */
    val titleList = arrayListOf<String>()
    val iconList = arrayListOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_dash, parent, false)
                ViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    // A single empty-view row is shown when there are no titles
    override fun getItemCount() = if (titleList.size > 0) titleList.size else 1
    /**
     * The type depends on the whole list, not the position: every row is normal when titles exist,
     * and the single row from getItemCount is empty otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return (when {
            !titleList.isEmpty() -> VIEW_TYPE_NORMAL
            else -> VIEW_TYPE_EMPTY
        })
    }

    /**
     * Clearing first makes repeated calls replace rather than append; for example, 6 titles and 6
     * icons give 6 normal rows, and the empty row is swapped out on refresh.
     */
    fun addItems(dashTitleList: Array<String>, iconTitleList: ArrayList<Int>) {
        titleList.clear()
        iconList.clear()
        titleList.addAll(dashTitleList)
        iconList.addAll(iconTitleList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each holder binds its own content, so the empty row and data rows share one path.
        holder.onBind(position)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val dashTitle = itemView.findViewById<TextView>(R.id.title_dashboard)
        private val dashIcon = itemView.findViewById<ImageView>(R.id.iv_dash)
        private val card = itemView.findViewById<LinearLayout>(R.id.card_dash_board)
        override fun onBind(position: Int) {
            super.onBind(position)
            val title = titleList[position]
            val icon = iconList[position]
            dashTitle.text = title
            dashIcon.setImageResource(icon)
            // The listener receives the bound position, which is an index into titleList.
            card.setOnClickListener { listener?.open(position) }

        }

        override fun clear() {
        }


    }

    interface DashCallBack {
        fun open(position: Int)
    }

    /**
     * Only a DashBoardFragment is accepted, and it must be a DashCallBack for this assignment to
     * compile.
     */
    fun setCallBack(listener: DashBoardFragment) {
        this.listener = listener
    }


}
