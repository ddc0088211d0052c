/*
 * Shows circulars in a RecyclerView and falls back to a single empty-state row when the list is
 * empty. addItems replaces the data, loads the heading color palette and stores the context. It
 * must run before any row binds, because binding reads both the palette and the context. Each row
 * takes a heading color from a counter shared by all rows. A row with a file shows Open or
 * Download depending on whether the cleaned file name already exists locally, and clicks pass
 * through a permission check to the callback.
 */
package com.rentatec.bhavanskannur.ui.circular

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.circular.Circular
import com.rentatec.bhavanskannur.helper.DownOpenHelper
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress

@Suppress("DEPRECATION")
class CircularAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Backing list for the rows; addItems clears it and refills it from the given list.
     */
    val circulars = ArrayList<Circular>()

    private val VIEW_TYPE_NORMAL = 1

    /**
     * Returned by getItemViewType only when circulars is empty; onCreateViewHolder inflates the
     * empty layout for this type and for any unknown type.
     */
    private var VIEW_TYPE_EMPTY = 0

    /**
     * Set by addItems; row binding dereferences it with !!, so rows must bind only after addItems
     * has run.
     */
    var context: Context? = null

    /**
     * Heading colors as strings from R.array.heading_color; each entry is passed to
     * Color.parseColor, so it must be in a format that method accepts.
     */
    lateinit var color: Array<String>

    /**
     * Index of the next palette color; it is shared by all rows and advances on every bind rather
     * than per position.
     */
    var count = 0

    /**
     * Receives open and download requests from row clicks; it is called with ?., so clicks do
     * nothing while it is null.
     */
    var callBack: DownOpenHelper? = null

    /**
     * Matches every character other than ASCII letters, digits and dots, so replacing with ""
     * keeps only those.
     */
    val re = Regex("[^A-Za-z0-9.]")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val mView = LayoutInflater.from(parent.context).inflate(R.layout.row_circular, parent, false)
                ViewHolder(mView)
            }
            VIEW_TYPE_EMPTY -> {
                val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(mView)
            }
            else -> {
                val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(mView)
            }
        }
    }

    /**
     * Reports one row for an empty list so that the empty-state view has a slot.
     */
    override fun getItemCount(): Int {
        return if (circulars.size > 0) circulars.size else 1
    }

    /**
     * The type depends only on whether the list is empty, not on position, so all rows share one
     * type at any time.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!circulars.isEmpty()) {
            VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(
        context: Context,
        list: ArrayList<Circular>
    ) {
        // The palette is loaded before notifyDataSetChanged so that the lateinit array is set when
        // rows bind.
        color = context.resources.getStringArray(R.array.heading_color)
        this.context = context
        circulars.clear()
        circulars.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The fragment is stored as the DownOpenHelper that handles open and download clicks.
     */
    fun setCallBack(callBack: CircularFragment) {
        this.callBack = callBack
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.circ_name)
        val description: TextView = itemView.findViewById(R.id.circ_description)
        val date: TextView = itemView.findViewById(R.id.circ_date)
        val downBtn: TextView = itemView.findViewById(R.id.circ_download)

        override fun onBind(position: Int) {
            super.onBind(position)
            try {
                val circular = circulars[position]
                name.text = circular.heading
                // While count is inside the palette, the color at count is used and count moves
                // on.
                if (count < color.size) {
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    // On wraparound the first color is used again and count advances, so with 3
                    // colors the sequence runs 0,1,2,0,1,2,...
                    count = 0
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                }
                description.text = circular.description
                date.text = circular.date
                // An empty file string means the circular has no attachment, so the else branch
                // hides the button.
                if (circular.file != "") {
                    downBtn.visibility = View.VISIBLE
                    downBtn.isEnabled = true
                    // For example, a file ending in "/My File_1.pdf" becomes "MyFile1.pdf", and
                    // that name is used both for the existence check and for opening.
                    val fileName = re.replace(
                        circular.file.substringAfterLast("/"), ""
                    )
                    val done = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.animated_check
                    )!!
                    val doneSize = context!!.resources.getDimensionPixelSize(R.dimen.doneSize)
                    // Bounds are set explicitly so the check drawable is drawn as a doneSize
                    // square.
                    done.setBounds(0, 0, doneSize, doneSize)
                    // A file already saved under /bhavans/circulars/ shows the check drawable with
                    // Open text; otherwise the button reads Download.
                    if (ValidCheckHelper(context!!).checkFileExistence(fileName,"/bhavans/circulars/"))
                        downBtn.showDrawable(done) {
                            buttonTextRes = R.string.open
                        }
                    else {
                        downBtn.setText(R.string.download)
                    }
                    downBtn.attachTextChangeAnimator()

                    downBtn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            try {
                                if (ValidCheckHelper(context!!).checkPermission()) {
                                    // Existence is checked again on click, so the state seen at
                                    // bind time is not trusted.
                                    if (ValidCheckHelper(context!!).checkFileExistence(fileName,"/bhavans/circulars/"))
                                        callBack?.openFile(
                                            fileName
                                        )
                                    else {
                                        downBtn.showProgress {
                                            progressColor = Color.WHITE
                                            buttonTextRes = R.string.downloading
                                        }
                                        // The button is disabled so repeated taps during the
                                        // download cannot start another, and it is passed to
                                        // downloadFile along with the file.
                                        downBtn.isEnabled = false
                                        callBack?.downloadFile(circular.file, downBtn)
                                    }
                                } else {
                                    // Without permission, nothing is opened or downloaded and the
                                    // dialog is shown instead.
                                    ValidCheckHelper(context!!).showPermissionDialog()
                                }
                            } catch (e: Exception) {
                                // click failures are ignored
                            }
                        }
                    })
                } else {
                    downBtn.visibility = View.GONE
                }
            } catch (e: Exception) {
                // binding failures leave the row as it is
            }
        }

        /**
         * This holder keeps no state to release, so clear does nothing.
         */
        override fun clear() {
        }
    }

}
