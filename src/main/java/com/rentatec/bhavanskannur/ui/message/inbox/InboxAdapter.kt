/*
 * Shows inbox messages in a RecyclerView, or a single placeholder row while the list is empty.
 * addItems must run before any message row is bound, because it loads the heading colour strings
 * and stores the context those rows use. Each bound row shows the subject, sender and date. It
 * tints the subject with the next colour from a counter that all rows share, and it colours the
 * read button by read state. Tapping that button opens a dialog with the full content.
 */
package com.rentatec.bhavanskannur.ui.message.inbox

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.message.Inbox
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class InboxAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private val VIEW_TYPE_NORMAL = 1
    val inboxItems : ArrayList<Inbox> = ArrayList()
    lateinit var color :Array<String>
    /**
     * Shared by every ViewHolder, so a row's colour depends on how many binds came before it, not
     * on its position. Scrolling back can give the same message a different colour.
     */
    var count = 0
    var context : Context? =null

    private var VIEW_TYPE_EMPTY:Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        if (viewType == VIEW_TYPE_NORMAL) {
            viewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_msg, parent, false))
        } else if (viewType == VIEW_TYPE_EMPTY){
            viewHolder = EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view,parent,false))
        } else{
            viewHolder = EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view,parent,false))
        }
        return viewHolder
    }

    /**
     * An empty list still reports one item so the placeholder can be shown, and getItemViewType
     * returns VIEW_TYPE_EMPTY for that position.
     */
    override fun getItemCount(): Int {
        return if (inboxItems.size > 0) inboxItems.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (inboxItems.isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }
    fun addItems(context: Context, list: ArrayList<Inbox>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context=context
        inboxItems.clear()
        inboxItems.addAll(list)
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View): BaseViewHolder(itemView){

        val subject = itemView.findViewById<TextView>(R.id.msg_subject)
        val msgForTo = itemView.findViewById<TextView>(R.id.msg_f_or_to)
        val from = itemView.findViewById<TextView>(R.id.msg_from)
        val date = itemView.findViewById<TextView>(R.id.msg_date)
        val readBtn = itemView.findViewById<TextView>(R.id.msg_read)


        override fun clear() {

        }

        override fun onBind(position: Int) {
            super.onBind(position)
            // Any exception while binding, such as a colour string that Color.parseColor rejects,
            // is caught here. The row keeps whatever was set before the exception.
            try {
                val inbox = inboxItems[position]
                subject.text = inbox.subject
                // Cycle through the heading colours, one per bound row
                if (count < color.size) {
                    subject.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    count = 0
                    subject.setBackgroundColor(Color.parseColor(color[count]))
                }

                msgForTo.text = "From"
                from.text = inbox.from
                date.text = inbox.date
                // An is_read value of "0" gives the green background; any other value gives grey.
                if (inbox.is_read.equals("0")){
                    readBtn.setBackgroundResource(R.color.light_green)
                }else{
                    readBtn.setBackgroundResource(R.color.light_grey)

                }
                readBtn.setOnClickListener {
                    // Uses the context saved by addItems. The dialog is built at tap time from the
                    // inbox entry captured in this bind.
                    val builder = AlertDialog.Builder(context!!)
                    builder.setTitle("From : ".plus(inbox.from))
                    builder.setMessage(inbox.content)
                    builder.setNegativeButton("Close", null)
                    builder.show()
                }
            }catch (e:Exception){}
        }
    }
}
