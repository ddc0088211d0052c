/*
 * Feeds a RecyclerView with question bank rows, or with a single empty-state row when there are no
 * questions. addItems stores the context, loads the heading colour array and replaces the list. It
 * must run before any normal row is bound, because binding reads both the context and the colours.
 * Each bound row shows the subject, title and details and tints the subject label from the colour
 * array. When an entry has a file, the row wires a button that, after a permission check, opens
 * the saved copy or asks the callback to download it.
 */
package com.rentatec.bhavanskannur.ui.questionbank

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.question.QuestionBank
import com.rentatec.bhavanskannur.helper.DownOpenHelper
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress

class QuestionBankAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private var VIEW_TYPE_EMPTY = 0
    private val VIEW_TYPE_NORMAL = 1
    val questions = ArrayList<QuestionBank>()
    var context: Context? = null
    private var callBack: DownOpenHelper? = null
    lateinit var color: Array<String>
    /**
     * This index is shared by every row and advances on each bind, so a row's colour follows bind
     * order rather than its position.
     */
    var count: Int = 0
    /**
     * Matches any character other than an ASCII letter, a digit or a dot; those characters are
     * stripped from file names.
     */
    val re = Regex("[^A-Za-z0-9.]")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        if (viewType == VIEW_TYPE_NORMAL) {
            holder = ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_material,
                    parent, false)
            )
        } else if (viewType == VIEW_TYPE_EMPTY) {
            holder = EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view,
                    parent, false)
            )
        } else {
            holder = EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view,
                    parent, false)
            )
        }
        return holder
    }

    /**
     * Reports one item when the list is empty, so the empty-state row is drawn.
     */
    override fun getItemCount(): Int {
        return if (questions.size > 0) {
            questions.size
        } else
            1
    }

    /**
     * The type depends only on whether the list has entries and never on position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!questions.isEmpty()) VIEW_TYPE_NORMAL else VIEW_TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * Replaces the whole list rather than appending to it, then redraws every row.
     */
    fun addItems(context: Context, list: ArrayList<QuestionBank>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        questions.clear()
        questions.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The fragment is stored as the DownOpenHelper that rows call to open or download files.
     */
    fun setCallBack(callBack: QuestionBankFragment) {
        this.callBack = callBack
    }


    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.material_name)
        val title = itemView.findViewById<TextView>(R.id.material_title)
        val detail = itemView.findViewById<TextView>(R.id.material_detail)
        val downBtn = itemView.findViewById<TextView>(R.id.material_dwn_btn)

        override fun clear() {

        }

        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                val bank = questions[position]
                name.text = bank.subject
                // Cycle through the heading colours for the subject label
                if (count < color.size) {
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    count = 0
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                }
                title.text = bank.title
                detail.text = bank.details
                // An empty file string means there is no attachment, so the button is hidden.
                if (bank.file != "") {
                    downBtn.visibility = View.VISIBLE
                    downBtn.isEnabled = true
                    // Keeps only the last path segment and strips it, so .../Maths Paper-1.pdf
                    // becomes MathsPaper1.pdf. That is the name looked up and opened under the
                    // question bank folder.
                    val fileName = re.replace(bank.file.substringAfterLast("/"), "")
                    val done = ContextCompat.getDrawable(context!!, R.drawable.animated_check)!!
                    val doneSize = context!!.resources.getDimensionPixelSize(R.dimen.doneSize)
                    done.setBounds(0, 0, doneSize, doneSize)
                    // Shows a check mark with the open label when the file is already saved, and
                    // the download label otherwise.
                    if (ValidCheckHelper(context!!).checkFileExistence(fileName, "/bhavans/question bank/")) {
                        downBtn.showDrawable(done) {
                            buttonTextRes = R.string.open
                        }
                    } else {
                        downBtn.setText(R.string.download)
                    }
                    downBtn.attachTextChangeAnimator()
                    downBtn.setOnClickListener {
                        try {
                            if (ValidCheckHelper(context!!).checkPermission()) {
                                // Existence is checked again at tap time, since the file may have
                                // been saved after the row was bound.
                                if (ValidCheckHelper(context!!).checkFileExistence(fileName, "/bhavans/question bank/")) {
                                    callBack?.openFile(fileName)
                                } else {
                                    // The button shows progress and is disabled before the URL and
                                    // the button itself are handed to the callback, which can then
                                    // update it.
                                    downBtn.showProgress {
                                        buttonTextRes = R.string.downloading
                                        progressColor = Color.WHITE
                                    }
                                    downBtn.isEnabled = false
                                    callBack?.downloadFile(bank.file,downBtn)
                                }
                            } else {
                                ValidCheckHelper(context!!).showPermissionDialog()
                            }
                        } catch (ie: Exception) {
                        }
                    }
                } else {
                    downBtn.visibility = View.GONE
                }
            } catch (ex: java.lang.Exception) {
            }
        }
    }
}
