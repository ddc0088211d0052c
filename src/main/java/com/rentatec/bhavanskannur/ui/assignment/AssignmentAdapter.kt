/*
 * Shows a list of assignment rows, or a single placeholder row when the list is empty. addItems
 * stores the context and the heading colours, replaces the list and refreshes. getItemCount and
 * getItemViewType then decide between rows and the placeholder. Each row's ViewHolder fills its
 * text and wires the download, upload and delete buttons, which report back through the listener
 * set by setCallBack. addItems must run before any row binds, because color and context are only
 * set there; a failure inside onBind is swallowed and the row stays partly filled.
 */
package com.rentatec.bhavanskannur.ui.assignment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.assignment.Assignment
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress

class AssignmentAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Changed only through addItems, which copies the caller's list, and clearItems; it is never
     * null, so the null checks on it always pass.
     */
    val assignments =ArrayList<Assignment>()
    /**
     * Type codes returned by getItemViewType; onCreateViewHolder maps any other value to the
     * placeholder as well.
     */
    private var VIEW_TYPE_EMPTY: Int=0
    private val VIEW_TYPE_NORMAL=1
    /**
     * Colour strings from the heading_color array resource, each fed to Color.parseColor; reading
     * this before addItems throws, and onBind's catch absorbs it.
     */
    lateinit var color : Array<String>
    /**
     * Nullable, but the bind and click paths dereference it with !!, so a null context throws and
     * the surrounding catch ends that bind or click.
     */
    var context: Context?=null
    // strips every character that is not a letter, digit or dot from file names
    val re = Regex("[^A-Za-z0-9.]")
    /**
     * One cursor shared by every holder that advances once per bind, so a heading's colour follows
     * bind order, not adapter position; a row re-bound after scrolling can get a different colour.
     */
    var count = 0
     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {


        return if (viewType == VIEW_TYPE_NORMAL)
            ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_assignment,
                    parent,
                    false
                )
            )
        else if (viewType == VIEW_TYPE_EMPTY)
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_empty_view,
                    parent,
                    false
                )
            )
        else{
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_empty_view,
                    parent,
                    false
                ))}
    }

    /**
     * An empty list still counts one item so the placeholder has a slot, e.g. 0 assignments gives
     * 1, 4 gives 4.
     */
    override fun getItemCount(): Int {
        return if (assignments!=null && assignments.size > 0) {
            assignments.size
        } else {
            1
        }
    }
    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, never on position, so every position
        // shares one type.
        return if (!assignments.isNullOrEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }
    inner class ViewHolder(itemView:View) : BaseViewHolder(itemView){
        val heading = itemView.findViewById<TextView>(R.id.assi_name)
        val title = itemView.findViewById<TextView>(R.id.assi_title)
        val issued = itemView.findViewById<TextView>(R.id.assi_issue_date)
        val lastDate = itemView.findViewById<TextView>(R.id.assi_last_date)
        val status = itemView.findViewById<TextView>(R.id.assi_status)
        val upBtn = itemView.findViewById<TextView>(R.id.as_up_btn)
        val downBtn = itemView.findViewById<TextView>(R.id.as_down_btn)
        val deleteBtn = itemView.findViewById<TextView>(R.id.delete_assignment)
        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                // Only ViewHolder indexes the list, and it exists only when the list is non-empty.
                val assignment = assignments[position]
                heading.setText(assignment.subject)
                // With three colours and count 2, this uses color[2] and sets count to 3; the next
                // bind fails the test and wraps.
                if (count < color.size) {
                    heading.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    // Wrapping resets to 0, uses color[0] and advances, so the colours keep their
                    // cycle; an empty color array throws here and the catch leaves the row partly
                    // bound.
                    count = 0
                    heading.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                }
                title.setText("Topic : "+assignment.title)
                issued.setText(assignment.issued_on)
                lastDate.setText(assignment.last_date)
                status.setText(assignment.status)
                // Exact match on "SUBMITTED": those rows get green status, a visible delete button
                // and "View Submission"; any other status gets light red, no delete button and
                // "Submit".
                if (assignment.status == "SUBMITTED") {
                    status.setTextColor(context!!.resources.getColor(R.color.green))
                    deleteBtn.visibility = View.VISIBLE
                    upBtn.setText("View Submission")
                } else {
                    status.setTextColor(context?.resources!!.getColor(R.color.light_red))
                    deleteBtn.visibility = View.GONE
                    upBtn.setText("Submit")
                }


                // An empty file value hides the download button and attaches no click listener to
                // it.
                if (assignment.file != "") {
                    downBtn.visibility = View.VISIBLE
                    // Keeps the last path segment and strips other characters, e.g. "docs/My
                    // File(1).pdf" becomes "MyFile1.pdf"; this local name is what existence checks
                    // and openFile use.
                    val fileName= re.replace(assignment.file.substringAfterLast("/") , "")
                    val openIcon = ContextCompat.getDrawable(context!!, R.drawable.animated_check)!!
                    val size = context!!.resources.getDimensionPixelSize(R.dimen.doneSize)
                    openIcon.setBounds(0, 0, size, size)
                    // At bind time the label reflects whether a local copy is already in the
                    // assignments folder: Open with a check icon, otherwise Download.
                    if (ValidCheckHelper(context!!).checkFileExistence(
                            fileName,
                            "/bhavans/assignments/"
                        )
                    ) {
                        downBtn.showDrawable(openIcon) { buttonTextRes = R.string.open }
                    } else {
                        downBtn.setText(R.string.download)
                    }
                    downBtn.attachTextChangeAnimator()
                    downBtn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            try {
                                // Permission and existence are checked again on click, since the
                                // file may have been saved after the row was bound.
                                if (ValidCheckHelper(context!!).checkPermission()) {
                                    if (ValidCheckHelper(context!!).checkFileExistence(
                                            fileName,
                                            "/bhavans/assignments/"
                                        )
                                    ) {
                                        listener?.openFile(fileName, "/bhavans/assignments/")
                                    } else {
                                        // The button spins and is disabled, and the button itself
                                        // is passed to downloadFile together with the raw file
                                        // value rather than the stripped name.
                                        downBtn.showProgress {
                                            buttonTextRes = R.string.downloading
                                            progressColor = Color.WHITE
                                        }
                                        downBtn.setEnabled(false)
                                        listener?.downloadFile(assignment.file, "/bhavans/assignments/",downBtn)
                                    }
                                } else {
                                    ValidCheckHelper(context!!).showPermissionDialog()
                                }
                            } catch (ex: Exception) {

                            }
                        }
                    })

                } else {
                    downBtn.visibility = View.GONE
                }

                // Only type "1" shows the upload button; every other type hides it.
                if (assignment.type == "1") {
                    upBtn.visibility = View.VISIBLE
                    // With nothing uploaded the name is empty, and that empty name is what the
                    // existence check receives.
                    val uploadedFileName=if(assignment.uploaded_file!=""){
                        re.replace(assignment.uploaded_file.substringAfterLast("/"), "")
                    }else{
                        ""
                    }
                    // Only submitted rows replace the "View Submission" text from above with Open
                    // or View Submission; other rows keep "Submit".
                    if (assignment.status == "SUBMITTED") {
                        val openIcon = ContextCompat.getDrawable(context!!, R.drawable.animated_check)!!
                        val size = context!!.resources.getDimensionPixelSize(R.dimen.doneSize)
                        openIcon.setBounds(0, 0, size, size)
                        if (ValidCheckHelper(context!!).checkFileExistence(
                                uploadedFileName,
                                "/bhavans/assignments/uploads/"
                            )
                        ) {
                            upBtn.showDrawable(openIcon) { buttonTextRes = R.string.open_submission }
                        } else {
                            upBtn.setText(R.string.view_submission)
                        }
                        upBtn.attachTextChangeAnimator()

                    }
                    upBtn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            try {

                                // The click path repeats the status test: submitted rows open or
                                // download the upload from the uploads folder, while others ask
                                // the listener to upload for this id.
                                if (assignment.status == "SUBMITTED") {
                                    if (ValidCheckHelper(context!!).checkPermission()) {
                                        if (ValidCheckHelper(context!!).checkFileExistence(
                                                uploadedFileName,
                                                "/bhavans/assignments/uploads/"
                                            )
                                        ) {
                                            listener?.openFile(uploadedFileName, "/bhavans/assignments/uploads/")
                                        } else {
                                            upBtn.showProgress {
                                                buttonTextRes =
                                                    R.string.downloading
                                                progressColor = Color.WHITE
                                            }
                                            upBtn.setEnabled(false)
                                            listener?.downloadFile(
                                                assignment.uploaded_file,
                                                "/bhavans/assignments/uploads/",upBtn)
                                        }
                                    } else {
                                        ValidCheckHelper(context!!).showPermissionDialog()
                                    }
                                } else {
                                    listener?.upload(assignment.id)
                                }


                            } catch (ex: Exception) {
                            }
                        }
                    })
                } else {
                    upBtn.visibility = View.GONE
                }
                // The listener is attached on every row, but the button is only visible on
                // submitted rows.
                deleteBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        listener?.delete(assignment.id)
                    }
                })

            } catch (ex: Exception) {

            }

        }
        /**
         * Nothing is released when a holder is recycled; onBind rewrites each field it shows.
         */
        override fun clear() {

        }

    }
    /**
     * Reloads the colours and replaces the whole list on each call; count is not reset, so colours
     * continue from where the last bind left off.
     */
    fun addItems(context: Context,list:ArrayList<Assignment>){
        color=context.resources.getStringArray(R.array.heading_color)
        this.context=context
        assignments.clear()
        assignments.addAll(list)
        notifyDataSetChanged()
    }
    /**
     * Leaves context, colours and count untouched; the emptied list makes the adapter show the
     * placeholder.
     */
    fun clearItems(){
        assignments.clear()
        notifyDataSetChanged()
    }
    /**
     * Null until setCallBack runs; every call uses ?., so clicks before registration do nothing.
     */
    private var listener: UploadCallBack?=null
    /**
     * Called by row clicks: openFile for a local copy, downloadFile with the button to update,
     * upload and delete with the assignment id.
     */
    interface UploadCallBack{
        fun openFile(title:String,path:String)
        fun downloadFile(url: String, path: String,downBtn:TextView)
        fun upload(id: String)
        fun delete(id: String)
    }
    /**
     * Only AssignmentFragment can register.
     */
    fun setCallBack(listener:AssignmentFragment){
        // The parameter type is AssignmentFragment, so this assignment requires that class to
        // implement UploadCallBack.
        this.listener=listener
    }
}
