package com.rentatec.bhavanskannur.ui.todo

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.todo.ToDo
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

class TodoAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<BaseViewHolder>() {
    private var VIEW_TYPE_EMPTY = 0
    private val VIEW_TYPE_NORMAL = 1
    private var listener: TodoListener? = null

    val todos = ArrayList<ToDo>()
    var context: Context? = null
    lateinit var color: Array<String>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == VIEW_TYPE_NORMAL) {
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_todo, parent, false))
        } else if (viewType == VIEW_TYPE_EMPTY) {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
            )
        } else {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return if (todos.size > 0) {
            todos.size
        } else {
            1
        }
    }

    /**
     * The type depends only on whether the list is empty, so the single row reported for an empty
     * list gets the placeholder holder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (todos.isEmpty()) {
            VIEW_TYPE_EMPTY
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(context: Context,list: ArrayList<ToDo>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        todos.clear()
        todos.addAll(list)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        try {
            listener?.deleteTodo(todos[position].id)
            todos.removeAt(position)
            // The last row's slot stays for the placeholder, so it changes rather than goes.
            if (todos.isEmpty()) notifyItemChanged(position) else notifyItemRemoved(position)
        } catch (e: Exception) {

        }

    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.todo_title)
        val detail = itemView.findViewById<TextView>(R.id.todo_detail)
        val date = itemView.findViewById<TextView>(R.id.todo_date)

        override fun clear() {
        }

        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                val td = todos[position]
                title.text = td.title
                // Cycle through the heading colours, one per bound row
                if (count < color.size) {
                    title.setBackgroundColor(Color.parseColor(color[count]))
                    count += 1
                } else {
                    count = 0
                    title.setBackgroundColor(Color.parseColor(color[count]))
                }
                detail.text = td.details
                date.text = td.date
            } catch (e: Exception) {

            }
        }

    }

    fun setCallBack(listener: ToDoFragment) {
        this.listener = listener

    }

    interface TodoListener {
        fun deleteTodo(id: String)
    }


    /**
     * Index of the next heading colour; addItems does not reset it.
     */
    var count = 0
}
