/*
 * Shows homework entries in a RecyclerView, one row per item, or a single empty-state row when the
 * list is empty. addItems loads the heading colors, keeps the context and replaces the list, and
 * each row then binds its fields from a HomeWork and wires up to three buttons. The attachment,
 * evaluated and submission buttons check storage permission and a local file, then either open the
 * file or start a download through HomeWorkCallBack. The submit and delete actions hand the
 * homework id to the same callback, so it must be set with setCallBack: every action uses a
 * null-safe call that does nothing without it.
 */
package com.rentatec.bhavanskannur.ui.homework

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.homework.HomeWork
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress

class HomeWorkAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Null until addItems runs; row binding dereferences it with !!.
     */
    var context: Context? = null

    private var VIEW_TYPE_EMPTY = 0
    private val VIEW_TYPE_NORMAL = 1
    val homeWorks: ArrayList<HomeWork> = ArrayList()
    // strips everything but letters, digits and dots to build a local file name
    val re = Regex("[^A-Za-z0-9.]")
    /**
     * Filled from R.array.heading_color in addItems; each entry goes to Color.parseColor, so it
     * must be a color string that method accepts.
     */
    lateinit var color: Array<String>
    /**
     * Index into color that persists across every bind, so a row's subject color follows the order
     * in which rows are bound, not its position; scrolling back can give the same row a different
     * color.
     */
    var count = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        val view: View

        // The else branch falls back to the empty layout for any view type other than the two
        // declared.
        return when (viewType) {

            VIEW_TYPE_NORMAL -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.row_homework, parent, false)
                ViewHolder(view)
            }

            VIEW_TYPE_EMPTY -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }

            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }

        }
    }

    /**
     * Reports one item when the list is empty so the empty-state row appears; e.g. 0 homeworks
     * gives a count of 1, while 4 homeworks give 4.
     */
    override fun getItemCount(): Int = if (homeWorks.size > 0) homeWorks.size else 1


    /**
     * The type depends only on whether the list has items, not on position: with any homework
     * present, every position is a normal row.
     */
    override fun getItemViewType(position: Int): Int {

        return when {
            homeWorks.isNotEmpty() -> VIEW_TYPE_NORMAL
            else -> VIEW_TYPE_EMPTY
        }
    }

    /**
     * Delegates to the holder, which reads its row's data from homeWorks by position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.onBind(position)


    /**
     * Replaces the whole list rather than appending, and refreshes the color table and context
     * each time; notifyDataSetChanged rebinds all rows.
     */
    fun addItems(context: Context, list: ArrayList<HomeWork>) {
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        homeWorks.clear()
        homeWorks.addAll(list)
        notifyDataSetChanged()
    }


    fun clearItems() {
        homeWorks.clear()
        notifyDataSetChanged()
    }

    private var callBack: HomeWorkCallBack? = null

    /**
     * Accepts a HomeWorkFragment, which therefore implements HomeWorkCallBack; this is the only
     * way the row actions reach anything.
     */
    fun setCallBack(callBack: HomeWorkFragment) {
        this.callBack = callBack
    }

    /**
     * Binds one homework row; its views are looked up once per holder and reused when the holder
     * is recycled.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val subject: TextView = itemView.findViewById(R.id.hw_subject)
        private val name: TextView = itemView.findViewById(R.id.hw_name)
        private val issuedBy: TextView = itemView.findViewById(R.id.hw_issue_by)
        private val issuedOn: TextView = itemView.findViewById(R.id.hw_issue_date)
        private val date: TextView = itemView.findViewById(R.id.hw_date)
        private val details: TextView = itemView.findViewById(R.id.hw_details)
        private val feedBack: TextView = itemView.findViewById(R.id.hw_feed_back)
        internal val downBtn: TextView = itemView.findViewById(R.id.hw_down_btn)
        internal val upBtn: TextView = itemView.findViewById(R.id.hw_up_btn)
        private val deleteBtn: TextView = itemView.findViewById(R.id.delete_homework)
        private val evalLayout: LinearLayout = itemView.findViewById(R.id.eval_layout)
        internal val evalDownBtn: TextView = itemView.findViewById(R.id.hw_eval_down_btn)

        override fun onBind(position: Int) {
            super.onBind(position)

            // Any exception while binding, such as an unset color table or context, ends the bind
            // at that point with no message.
            try {
                val hw = homeWorks[position]


                subject.text = hw.subject


                // cycle through the heading colors for the subject background
                if (count < color.size) {
                    subject.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    // Reached when count equals color.size; with three colors the fourth bind
                    // resets to index 0, so binds use 0, 1, 2, 0, 1, and so on.
                    count = 0
                    subject.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                }
                name.text = hw.name
                issuedBy.text = hw.issued_by
                issuedOn.text = hw.issued_on
                date.text = hw.date
                details.text = hw.details
                feedBack.text = hw.feedback


                // An empty evaluatedhomework string hides the evaluation section; re-enabling the
                // button here undoes a disabled state left by an earlier download on a recycled
                // holder.
                if (hw.evaluatedhomework != "") {
                    evalLayout.visibility = View.VISIBLE
                    evalDownBtn.isEnabled = true
                    // The local name is the URL's last segment with the disallowed characters
                    // removed, e.g. files/a b-1.pdf becomes ab1.pdf; this name is checked and
                    // opened under the evaluated folder.
                    val eval = re.replace(hw.evaluatedhomework.substringAfterLast("/"), "")

                    // The check icon is given explicit bounds because a drawable shown inside the
                    // button needs a size to draw.
                    val doneAnimated = ContextCompat.getDrawable(context!!, R.drawable.animated_check)!!
                    val sz = context!!.resources.getDimensionPixelSize(R.dimen.doneSize)
                    doneAnimated.setBounds(0, 0, sz, sz)

                    // The label reflects whether the file was on disk at bind time; the click
                    // handler checks again, because a download may finish after binding.
                    if (ValidCheckHelper(context!!).checkFileExistence(eval, "/bhavans/homeworks/evaluated")) {

                        evalDownBtn.showDrawable(doneAnimated) {
                            buttonTextRes = R.string.open
                        }
                    } else {
                        evalDownBtn.setText(R.string.download)
                    }


                    evalDownBtn.attachTextChangeAnimator()

                    // Replacing the listener on each bind keeps a recycled holder from acting on
                    // the previous row's homework.
                    evalDownBtn.setOnClickListener {

                        try {
                            if (ValidCheckHelper(context!!).checkPermission()) {
                                if (ValidCheckHelper(context!!).checkFileExistence(eval, "/bhavans/homeworks/evaluated")) {
                                    callBack?.openFile(eval, "/bhavans/homeworks/evaluated")
                                } else {
                                    // Shows a spinner and disables the button so a second tap
                                    // cannot start another download; the button goes to
                                    // downloadFile so the callback has the view that was put in
                                    // progress state.
                                    evalDownBtn.showProgress {
                                        buttonTextRes = R.string.downloading
                                        progressColor = Color.WHITE
                                    }

                                    evalDownBtn.isEnabled = false
                                    callBack?.downloadFile(hw.evaluatedhomework, "/bhavans/homeworks/evaluated", evalDownBtn)

                                }

                            } else {
                                // Without storage permission nothing is opened or downloaded; the
                                // dialog is shown instead, and the user must tap again after
                                // granting it.
                                ValidCheckHelper(context!!).showPermissionDialog()
                            }

                        } catch (e: Exception) {

                        }
                    }

                } else {
                    evalLayout.visibility = View.GONE
                }



                // Same flow as the evaluated file, but for the homework's attachment in the
                // homeworks folder; an empty file string hides the button.
                if (hw.file != "") {
                    downBtn.visibility = View.VISIBLE
                    downBtn.isEnabled = true


                    val path = re.replace(hw.file.substringAfterLast("/"), "")


                    val doneAnimated = ContextCompat.getDrawable(context!!, R.drawable.animated_check)!!
                    val sz = context!!.resources.getDimensionPixelSize(R.dimen.doneSize)
                    doneAnimated.setBounds(0, 0, sz, sz)

                    if (ValidCheckHelper(context!!).checkFileExistence(path, "/bhavans/homeworks/")) {
                        downBtn.showDrawable(doneAnimated) {
                            buttonTextRes = R.string.open
                        }

                    } else {
                        downBtn.setText(R.string.download)
                    }



                    downBtn.attachTextChangeAnimator()


                    downBtn.setOnClickListener {

                        try {
                            if (ValidCheckHelper(context!!).checkPermission()) {

                                if (ValidCheckHelper(context!!).checkFileExistence(path, "/bhavans/homeworks/")) {
                                    callBack?.openFile(path, "/bhavans/homeworks/")
                                } else {
                                    downBtn.showProgress {
                                        buttonTextRes = R.string.downloading
                                        progressColor = Color.WHITE
                                    }

                                    downBtn.isEnabled = false
                                    callBack?.downloadFile(hw.file, "/bhavans/homeworks/", downBtn)

                                }

                            } else {
                                ValidCheckHelper(context!!).showPermissionDialog()
                            }

                        } catch (e: Exception) {

                        }

                    }


                } else {
                    downBtn.visibility = View.GONE
                }



                // Only homeworks of type "2" take a submission; for every other type the upload
                // button is hidden.
                if (hw.type == "2") {

                    upBtn.visibility = View.VISIBLE
                    upBtn.isEnabled = true

                    // Uses the same cleaned-name rule as the other files, so the submission is
                    // looked up under the uploads folder by its last URL segment.
                    val path = if (hw.uploaded_file != "") {
                        re.replace(hw.uploaded_file.substringAfterLast("/"), "")
                    } else {
                        ""
                    }




                    // A SUBMITTED status shows the delete button and turns the upload button into
                    // a way to open or fetch the submitted file; any other status shows it as a
                    // submit button.
                    if (hw.status == "SUBMITTED") {

                        deleteBtn.visibility = View.VISIBLE

                        val doneAnimated = ContextCompat.getDrawable(context!!, R.drawable.animated_check)!!
                        val sz = context!!.resources.getDimensionPixelSize(R.dimen.doneSize)
                        doneAnimated.setBounds(0, 0, sz, sz)

                        if (ValidCheckHelper(context!!).checkFileExistence(path, "/bhavans/homeworks/uploads/")) {
                            upBtn.showDrawable(doneAnimated) {
                                buttonTextRes = R.string.open_submission
                            }

                        } else {
                            upBtn.setText(R.string.view_submission)
                        }

                        upBtn.attachTextChangeAnimator()

                    } else {
                        deleteBtn.visibility = View.GONE
                        upBtn.setText(R.string.submit)
                    }



                    upBtn.setOnClickListener {

                        try {
                            // The status comes from the hw captured at bind time, so this branch
                            // only changes after new data arrives through addItems and the row is
                            // rebound.
                            if (hw.status == "SUBMITTED") {


                                if (ValidCheckHelper(context!!).checkPermission()) {
                                    if (ValidCheckHelper(context!!).checkFileExistence(path, "/bhavans/homeworks/uploads/")) {
                                        callBack?.openFile(path, "/bhavans/homeworks/uploads/")
                                    } else {
                                        upBtn.showProgress {
                                            buttonTextRes = R.string.downloading
                                            progressColor = Color.WHITE
                                        }

                                        upBtn.isEnabled = false
                                        callBack?.downloadFile(hw.uploaded_file, "/bhavans/homeworks/uploads/", upBtn)

                                    }


                                } else {
                                    ValidCheckHelper(context!!).showPermissionDialog()
                                }

                            } else {

                                // Not yet submitted: the callback receives only the homework id.
                                callBack?.upload(hw.id)

                            }

                        } catch (e: Exception) {

                        }

                    }


                } else {
                    upBtn.visibility = View.GONE
                }


                // The listener is attached on every bind, whether or not the delete button is
                // shown, and passes only the homework id.
                deleteBtn.setOnClickListener { callBack?.delete(hw.id) }


            } catch (e: Exception) {

            }

        }

        override fun clear() {

        }

    }

    /**
     * Implemented by the host screen; the adapter only calls these methods and uses no result from
     * them. The path arguments are the folder paths paired with the cleaned file names, and
     * downloadFile gets the full URL plus the button that was put in progress state.
     */
    interface HomeWorkCallBack {

        fun upload(id: String)

        fun delete(id: String)

        fun downloadFile(url: String, path: String, downBtn: TextView)

        fun openFile(title: String, path: String)

    }


}
