/*
 * Shows sent messages in a RecyclerView, or a single placeholder row when there are none. addItems
 * replaces the list and stores the context and heading colours that ViewHolder.onBind needs, then
 * asks for a full redraw. getItemCount and getItemViewType together choose between message rows
 * and the one empty row, and onBindViewHolder passes each row to its holder. Each message row
 * shows the subject, recipient and date, and its read button opens a dialog with the full message
 * content.
 */
package com.rentatec.bhavanskannur.ui.message.sentitem

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.message.Sent
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class SentAdapter:RecyclerView.Adapter<BaseViewHolder>() {
    val sentItems=ArrayList<Sent>()
    private val VIEW_TYPE_EMPTY = 0
    private val VIEW_TYPE_NORMAL = 1
    lateinit var color: Array<String>
    var context: Context? = null
    /**
     * Index of the next heading colour; it lives on the adapter rather than on a row, so the
     * colour advances with each bind in bind order instead of following the position.
     */
    var count=0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        if(viewType==VIEW_TYPE_NORMAL){
            viewHolder=ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_msg,parent,false))
        }else if(viewType==VIEW_TYPE_EMPTY){
            viewHolder=EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view,parent,false))
        }else{
            viewHolder=EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view,parent,false))
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
       // An empty list still reports one row so the empty view has a slot to fill; for example,
       // zero items gives 1 and five items give 5.
       return if (sentItems.size>0) sentItems.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        // Position is ignored because the whole list is either message rows or the single empty
        // row, so a ViewHolder is only made once sentItems has items, and addItems sets color and
        // context before it fills the list.
        return if(!sentItems.isEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class ViewHolder(itemView: View):BaseViewHolder(itemView){
        val subject=itemView.findViewById<TextView>(R.id.msg_subject)
        val msgForTo=itemView.findViewById<TextView>(R.id.msg_f_or_to)
        val from=itemView.findViewById<TextView>(R.id.msg_from)
        val date=itemView.findViewById<TextView>(R.id.msg_date)
        val readBtn=itemView.findViewById<TextView>(R.id.msg_read)
        override fun clear() {

        }

        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                val msg=sentItems[position]
                subject.text=msg.subject
                // cycle through the heading colours across rows
                if(count<color.size){
                    subject.setBackgroundColor(Color.parseColor(color[count++]))
                }else{
                    count=0
                    subject.setBackgroundColor(Color.parseColor(color[count]))
                }
                msgForTo.text="To"
                from.text=msg.to
                date.text=msg.date
                readBtn.setBackgroundResource(R.color.light_grey)
                readBtn.setOnClickListener{
                    val builder= AlertDialog.Builder(context!!)
                    builder.setTitle("To : ${msg.to}")
                    builder.setMessage(msg.content)
                    builder.setNegativeButton("Close",null)
                    builder.show()
                }
            }catch (e:Exception){}

        }

    }

    fun addItems(context: Context,list: ArrayList<Sent>){
        this.color=context.resources.getStringArray(R.array.heading_color)
        this.context=context
        sentItems.clear()
        sentItems.addAll(list)
        notifyDataSetChanged()
    }
}
