/*
 * Shows stored push messages in a RecyclerView and lets a swipe delete one. The adapter keeps its
 * own list of messages, which addItems replaces whole, and it reports each deletion by id to the
 * PushListener before dropping the row. An empty list is shown as a single row of the empty
 * layout, so item count, view type and removal all depend on whether pushMsgs is empty.
 */
package com.rentatec.bhavanskannur.ui.pushnotification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.pushmsg.PushMsg
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class PushAdapter: RecyclerView.Adapter<BaseViewHolder>() {
    private var VIEW_TYPE_EMPTY: Int = 0
    private val VIEW_TYPE_NORMAL = 1

    val pushMsgs: ArrayList<PushMsg> = ArrayList()

    private var listener: PushListener? = null

    interface PushListener{
        fun deletePush(id: Int)
    }

    fun setCallBack(listener: PushNotificationActivity){
        this.listener = listener
    }

    inner class ViewHolder(itemView: View): BaseViewHolder(itemView){
        val title = itemView.findViewById<TextView>(R.id.push_title)
        val msg = itemView.findViewById<TextView>(R.id.push_msg)
        val date = itemView.findViewById<TextView>(R.id.push_date)
        val time = itemView.findViewById<TextView>(R.id.push_time)

        override fun clear() {
        }

        /**
         * Reads pushMsgs by adapter position. If time has no space, the second split index throws,
         * and the catch leaves the date already shown and the time text as it was.
         */
        override fun onBind(position: Int) {
            super.onBind(position)
            try{
                val itm = pushMsgs[position]
                title.text = itm.title
                msg.text = itm.msg
                // time holds "<date> <time>" separated by a space
                date.text = itm.time.split(" ")[0]
                time.text = itm.time.split(" ")[1]
            }catch (e: Exception){}
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when{
            viewType == VIEW_TYPE_NORMAL->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_push, parent, false)
                ViewHolder(view)
            }
            viewType == VIEW_TYPE_EMPTY->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
            else ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
        }


    }

    // an empty list still shows one row for the empty view
    override fun getItemCount() = if(pushMsgs.size > 0) pushMsgs.size else 1

    /**
     * Every row gets the same type: NORMAL when there is at least one message, otherwise EMPTY for
     * the single placeholder row, so 0 messages gives a count of 1 and type 0.
     */
    override fun getItemViewType(position: Int): Int = if(pushMsgs.isNotEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int){

        holder.onBind(position)
    }

    fun addItems(list: ArrayList<PushMsg>){
        pushMsgs.clear()
        pushMsgs.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A swipe on the empty placeholder at position 0 finds no message, so the index throws and the
     * catch skips both the delete callback and the removal.
     */
    fun removeAt(position: Int) {

        try {
            if(listener != null)listener!!.deletePush(pushMsgs[position].id)
            pushMsgs.removeAt(position)
            // The last row's slot stays for the empty view, so it changes rather than goes.
            if (pushMsgs.isEmpty()) notifyItemChanged(position) else notifyItemRemoved(position)
        }catch (e: Exception){}

    }

}
