/*
 * Lists a class test's question files in a RecyclerView, with one row per file or a single
 * placeholder row when the list is empty. The host fills it through addItems, which also stores
 * the Context and the download flag that every row reads. The host registers itself through
 * setCallBack so that row clicks can reach downloadFile or openFile. Each row builds a local file
 * name from its path and checks whether that name exists in the class test folder. It then labels
 * its button open or download. addItems must run before rows bind, because binding reads the
 * stored Context.
 */
package com.rentatec.bhavanskannur.ui.classtest.questions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.classtest.ClassTestFiles
import com.rentatec.bhavanskannur.helper.DownOpenHelper
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.rentatec.bhavanskannur.utils.showToast
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress

class QuestionAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Replaced in full on each addItems call and not changed anywhere else.
     */
    private val files: ArrayList<ClassTestFiles> = arrayListOf()
    /**
     * Stays false until addItems sets it, and while it is false a row click only shows a toast.
     */
    private var canDownload: Boolean = false
    /**
     * Points to the hosting dialog and is set back to null when the dialog detaches. The safe
     * calls skip the action while it is null.
     */
    private var callBack: DownOpenHelper? = null
    private var context: Context? = null
    /**
     * Matches any character that is not an ASCII letter, digit or dot. Replacing the matches with
     * an empty string keeps only those characters.
     */
    private val re = "[^A-Za-z0-9.]".toRegex()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_question, parent, false))
            }

            VIEW_TYPE_EMPTY -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false))

            else -> EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false))

        }
    }

    override fun getItemCount(): Int {
        // With no files the adapter reports one item, so the placeholder row still appears.
        return if (files.size > 0) {
            files.size
        } else {
            1
        }
    }

    /**
     * Every position gets the same type, decided only by whether files is empty. This matches the
     * one-item case in getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        return if (files.isNotEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * Clears the list before adding, so repeated calls replace the rows instead of appending.
     * notifyDataSetChanged rebinds everything, which also switches between the placeholder and the
     * real rows.
     */
    fun addItems(context: Context,
                 list: ArrayList<ClassTestFiles>,
                 canDownload: Boolean) {
        this.context = context
        files.clear()
        files.addAll(list)
        this.canDownload = canDownload
        notifyDataSetChanged()
    }

    /**
     * Accepts QuestionsDialog, though the field can hold any DownOpenHelper. Passing null cuts the
     * link.
     */
    fun setCallBack(dialog: QuestionsDialog?) {
        this.callBack = dialog

    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val no: TextView = itemView.findViewById(R.id.tv_no)
        private val doc: TextView = itemView.findViewById(R.id.tv_doc)
        val downBtn: TextView = itemView.findViewById(R.id.tv_doc_down_btn)

        @SuppressLint("SetTextI18n")
        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                val testFile = files[position]
                val path = testFile.path
                // Rows are numbered from one.
                no.text = "${position + 1}"
                doc.text = testFile.doc
                // local file name: last path segment stripped of unsafe characters
                val fileName = path!!.substringAfterLast("/")
                // For a path ending in "Unit 2-Q&A.pdf", the last segment is that text and the
                // cleaned name is "Unit2QA.pdf". The same cleaned name is used for the existence
                // check and for openFile.
                val name = re.replace(fileName, "")
                // The icon for the open state, set to a square of doneSize pixels on each side.
                val drawable = ContextCompat.getDrawable(context!!, R.drawable.animated_check)!!

                val size =
                    context!!.resources.getDimensionPixelSize(R.dimen.doneSize)
                drawable.setBounds(0, 0, size, size)
                // Checked at bind time only to pick the button label.
                val fileExists = ValidCheckHelper(context!!).checkFileExistence(
                    name,
                    "/bhavans/class test/",
                )

                if (fileExists) {
                    downBtn.showDrawable(drawable) {
                        buttonTextRes = R.string.open
                    }
                } else {
                    downBtn.setText(R.string.download)
                }
                // Animates the label changes between progress, icon and plain text.
                downBtn.attachTextChangeAnimator()
                downBtn.setOnClickListener {
                    try {
                        // Checks run in a fixed order: the download window first, then permission,
                        // then whether the file is already present.
                        if (canDownload) {
                            if (ValidCheckHelper(context!!).checkPermission()) {

                                // Checked again on click, since the file may have appeared after
                                // the row was bound.
                                if (ValidCheckHelper(context!!).checkFileExistence(
                                        name,
                                        "/bhavans/class test/",
                                    )
                                ) {
                                    callBack?.openFile(name)
                                } else {
                                    // A spinner replaces the label and the button is disabled so
                                    // that repeat taps start no further downloads. The button is
                                    // passed on to the callback.
                                    downBtn.showProgress {
                                        progressColor = Color.WHITE
                                    }
                                    downBtn.isEnabled = false
                                    callBack?.downloadFile(testFile.path, downBtn)
                                }
                            } else {
                                ValidCheckHelper(context!!).showPermissionDialog()

                            }
                        } else {

                            // Shown whenever the adapter was given canDownload false.
                            downBtn.showToast("Student can download exam from start time to the end time only.")
                        }
                    } catch (_: Exception) {

                    }

                }
            } catch (_: Exception) {
            }
        }

        /**
         * Holds nothing that needs releasing.
         */
        override fun clear() {
        }
    }


    companion object {
        /**
         * The type for the placeholder row used when there are no files.
         */
        private const val VIEW_TYPE_EMPTY = 0
        private const val VIEW_TYPE_NORMAL = 1

    }
}
