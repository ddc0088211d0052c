/*
 * Shows class tests in a RecyclerView, with a single placeholder row standing in when the list is
 * empty. Normal rows can appear only once addItems has filled the list, and addItems also sets the
 * colour array and context that binding relies on. Each bound row fills in the test's text fields
 * and gives the subject the next colour from a cycle shared by all rows. Button taps go to the
 * ClassTestListener set through setCallBack. Submitted tests get a delete button and an
 * open-or-download action, while other tests get a submit action.
 */
package com.rentatec.bhavanskannur.ui.classtest

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.classtest.ClassTest
import com.rentatec.bhavanskannur.data.model.classtest.ClassTestFiles
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.showProgress

class ClassTestAdapter :
    RecyclerView.Adapter<BaseViewHolder>() {
    val classTests = ArrayList<ClassTest>()
    var context: Context? = null
    /**
     * Index of the next colour in color. Only the wrap in onBind resets it, so it carries over
     * between addItems calls.
     */
    var count: Int = 0
    /**
     * Assigned only in addItems. Reading it earlier throws, and onBind's catch then leaves that
     * row partly bound.
     */
    lateinit var color: Array<String>
    private var listener: ClassTestListener? = null

    /**
     * Matches every character that is not an ASCII letter, digit or dot. Removing these from "Ans
     * sheet (2).pdf" gives "Anssheet2.pdf", which is then used as the local file name.
     */
    val re = Regex("[^A-Za-z0-9.]")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // 1 = class test row, 0 = empty placeholder
        return when (viewType) {
            AppConstants.VIEW_TYPE_NORMAL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_class_test, parent, false)
                ViewHolder(view)
            }
            AppConstants.VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                // Any unexpected view type also gets the placeholder layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * A count of 1 when empty makes room for the placeholder row. For example, 0 tests give 1 row
     * and 3 tests give 3 rows.
     */
    override fun getItemCount(): Int {
        return if (classTests.size > 0) {
            classTests.size
        } else {
            1
        }
    }

    /**
     * The type depends only on whether the list is empty, never on position, so either every row
     * is normal or the single row is the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (classTests.isNotEmpty()) {
            AppConstants.VIEW_TYPE_NORMAL
        } else {
            AppConstants.VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * Replaces the existing contents rather than appending to them, then redraws the whole list.
     */
    fun addItems(context: Context, list: ArrayList<ClassTest>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        classTests.clear()
        classTests.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        classTests.clear()
        notifyDataSetChanged()
    }

    /**
     * Until this is called the listener is null. Every button tap uses ?. on it, so taps do
     * nothing.
     */
    fun setCallBack(fragment: ClassTestFragment?) {
        listener = fragment
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(
        itemView
    ) {
        private val sub: TextView = itemView.findViewById(R.id.test_subject)
        private val details: TextView = itemView.findViewById(R.id.test_details)
        private val title: TextView = itemView.findViewById(R.id.test_name)
        private val issueDate: TextView = itemView.findViewById(R.id.test_start_time)
        private val lastDate: TextView = itemView.findViewById(R.id.test_finish_time)
        private val status: TextView = itemView.findViewById(R.id.test_status)
        private val dwnBtn: TextView = itemView.findViewById(R.id.test_down_btn)
        val upBtn: TextView = itemView.findViewById(R.id.test_up_btn)
        private val deleteBtn: TextView = itemView.findViewById(R.id.delete_test)

        /**
         * Any exception thrown while binding is caught at the end, which stops binding that row
         * with no message.
         */
        override fun onBind(position: Int) {
            var fName = ""
            super.onBind(position)
            try {
                val test = classTests[position]
                // The colour index is shared across all rows and advances once per bind, so a
                // row's colour depends on bind order, not its position; rebinding on scroll can
                // give the same row a different colour. It wraps to 0 after the last colour.
                if (count < color.size) {
                    sub.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    count = 0
                    sub.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                }
                sub.text = test.subject
                details.text = "Details : ${test.details}"
                title.text = test.name
                issueDate.text = test.startTime
                lastDate.text = test.finishTime
                status.text = test.status

                dwnBtn.setOnClickListener {
                    listener?.openDownloadDialog(test.files, test.canDownload)
                }

                if (test.uploadedFile != "") {
                    val file = test.uploadedFile
                    // Takes the part after the last "/". A value with no slash is used whole.
                    val substring = file.substringAfterLast("/")
                    fName = re.replace(substring, "")
                }
                // The same exact status string also decides what the upload button does when
                // clicked.
                if (test.status == "SUBMITTED") {
                    status.setTextColor(context!!.resources.getColor(R.color.green))

                    deleteBtn.visibility = View.VISIBLE
                    upBtn.text = "View Submission"

                    // This check runs at bind time and only sets the label. The click handler
                    // checks again, because the file may have been downloaded since the bind.
                    if (ValidCheckHelper(context!!).checkFileExistence(fName, "/bhavans/class test/uploads/"))
                        upBtn.setText(R.string.open_submission)
                    else
                        upBtn.setText(R.string.view_submission)
                    // Lets the later showProgress call animate the change of the button's text.
                    upBtn.attachTextChangeAnimator()
                } else {
                    status.setTextColor(context?.resources!!.getColor(R.color.light_red))

                    deleteBtn.visibility = View.GONE
                    upBtn.text = "Submit"
                }

                // For a submitted test, a tap checks permission first. It then opens the local
                // copy if one exists, otherwise it starts downloading. For any other test, the tap
                // uploads only when canSubmit is true.
                upBtn.setOnClickListener {
                    try {
                        if (test.status == "SUBMITTED") {
                            if (ValidCheckHelper(context!!).checkPermission()) {
                                if (ValidCheckHelper(context!!).checkFileExistence(
                                        fName,
                                        "/bhavans/class test/uploads/"
                                    )
                                ) {
                                    listener?.openFile(fName, "/bhavans/class test/uploads/")
                                } else {
                                    upBtn.showProgress {
                                        buttonTextRes = R.string.downloading
                                        progressColor = Color.WHITE
                                    }
                                    // Disabled while the download runs so it cannot be started
                                    // twice. downloadFile receives this button itself.
                                    upBtn.isEnabled = false
                                    listener?.downloadFile(
                                        test.uploadedFile,
                                        "/bhavans/class test/uploads/", upBtn
                                    )
                                }
                            } else {
                                ValidCheckHelper(context!!).showPermissionDialog()
                            }
                        } else {
                            // The test id is the only thing passed on. Choosing and sending the
                            // file is left to the listener.
                            if (test.canSubmit) listener?.upload(test.id)
                            else upBtn.showToast("Student can submit exam from start time to the end time only.")
                        }
                    } catch (e: Exception) {

                    }
                }


                // This button is visible only for submitted tests (see the visibility set above),
                // so deletion can only be reached from them.
                deleteBtn.setOnClickListener {
                    listener?.deleteTest(test.id)
                }

            } catch (e: Exception) {
            }
        }

        override fun clear() {
        }
    }

    /**
     * setCallBack takes a ClassTestFragment, so that fragment is the one implementation this
     * adapter is given. Each method is triggered by a button in a row.
     */
    interface ClassTestListener {
        fun openFile(title: String, folder: String)
        fun openDownloadDialog(files: ArrayList<ClassTestFiles>, download: Boolean)
        fun downloadFile(url: String, folder: String, downBtn: TextView)
        fun upload(itemId: String)
        fun deleteTest(testId: String)
    }
}
