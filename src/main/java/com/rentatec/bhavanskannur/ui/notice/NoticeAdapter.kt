/*
 * Feeds a RecyclerView with notice rows, or with a single empty-state row when there are no
 * notices. The host calls addItems with a context and a list. That call loads the heading colours,
 * replaces the stored notices and redraws everything. The item count and the view type both depend
 * on whether the list is empty, so onCreateViewHolder builds either row_notice holders or one
 * EmptyViewHolder. Each holder's onBind then fills its row.
 */
package com.rentatec.bhavanskannur.ui.notice

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.notice.Notice
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class NoticeAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private val VIEW_TYPE_EMPTY = 0
    private val VIEW_TYPE_NORMAL = 1
    val notices = ArrayList<Notice>()
    /**
     * Loaded from R.array.heading_color in addItems, so it must be set before any notice row
     * binds.
     */
    lateinit var color: Array<String>
    /**
     * Index of the next heading colour. All rows share it and each bind advances it, so a row's
     * colour follows bind order rather than its position, and it can change when the row is
     * rebound after scrolling.
     */
    var count: Int = 0

    var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_notice, parent, false)
            )
            VIEW_TYPE_EMPTY -> EmptyViewHolder(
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
        // An empty list still reports one item so that the empty-state row appears.
        // getItemViewType returns VIEW_TYPE_EMPTY for that item.
        return if (notices.size > 0) {
            notices.size
        } else {
            1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (notices.isNotEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(context: Context, list: ArrayList<Notice>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        // Clearing before adding makes each call a full replacement of the shown notices.
        notices.clear()
        notices.addAll(list)
        // A full refresh is used because the count can jump between 1 (the empty row) and the list
        // size.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val heading = itemView.findViewById<TextView>(R.id.notice_heading)
        private val content = itemView.findViewById<TextView>(R.id.notice_content)
        private val date = itemView.findViewById<TextView>(R.id.notice_date)

        @SuppressLint("SetTextI18n")
        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                // This holder is only created when the list has items, so the position indexes
                // notices directly.
                val notice = notices[position]

                heading.text = notice.heading
                // Cycle through the heading colours
                if (count < color.size) {
                    // Color.parseColor needs strings such as "#RRGGBB". A string it rejects
                    // throws, and the catch below ends the bind with content and date unset.
                    heading.setBackgroundColor(Color.parseColor(color[count]))
                    ++count
                } else {
                    // With three colours the binds use indices 0, 1, 2. This branch then resets to
                    // 0 without advancing, so the order runs 0, 1, 2, 0, 0, 1, 2, 0, 0 and so on.
                    count = 0
                    heading.setBackgroundColor(Color.parseColor(color[count]))
                }

                content.text = notice.content
                date.text = notice.created_time

            } catch (e: Exception) {
            }
        }

        override fun clear() {

        }

    }
}
