/*
 * Shows study materials in a RecyclerView, or a single empty-state row when there are none.
 * addItems must run before any material row binds, because it supplies the context and color array
 * that ViewHolder.onBind reads. Each row shows a colored subject label, the title, details and
 * link. When the material has a file, the row also shows a button: it opens the local copy under
 * "/bhavans/study materials/" if one exists, and otherwise asks the callback set by setCallBack to
 * download it. Storage permission is checked on every click, and a dialog is shown when it is
 * missing.
 */
package com.rentatec.bhavanskannur.ui.materials

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.material.Material
import com.rentatec.bhavanskannur.helper.DownOpenHelper
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress

class MaterialAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Replaced as a whole by addItems; the adapter never adds or removes single entries.
     */
    val materials = ArrayList<Material>()
    /**
     * Returned by getItemViewType whenever the list is empty, so onCreateViewHolder inflates the
     * empty-state layout.
     */
    private var VIEW_TYPE_EMPTY = 0
    private val VIEW_TYPE_NORMAL = 1
    /**
     * Stays null until setCallBack runs; the safe calls then make open and download clicks do
     * nothing.
     */
    private var callBack: DownOpenHelper? = null
    var context: Context? = null
    // Strips characters that are not allowed in the local file name
    val re = Regex("[^A-Za-z0-9.]")

    /**
     * Assigned in addItems; reading it before then throws, and the try block in onBind catches
     * that.
     */
    lateinit var color: Array<String>
    var count: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (viewType) {
            VIEW_TYPE_NORMAL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_material, parent, false)
                ViewHolder(view)
            }
            VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * An empty list still reports one item so the empty-state row appears: 0 materials gives 1
     * row, and 3 materials gives 3.
     */
    override fun getItemCount(): Int {
        return if (materials.size > 0){
            materials.size
        } else
            1
    }

    /**
     * The type depends only on whether the list is empty, never on position.
     */
    override fun getItemViewType(position: Int): Int {
        return if ( materials.isNotEmpty()) {
             VIEW_TYPE_NORMAL
        } else {
            VIEW_TYPE_EMPTY

        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind(position)
    }

    fun addItems(context: Context, list: ArrayList<Material>) {

        color = context.resources.getStringArray(R.array.heading_color)

        this.context = context
        // Clearing first makes each call replace the list rather than append to it;
        // notifyDataSetChanged then rebinds every row.
        materials.clear()
        materials.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val name = itemView.findViewById<TextView>(R.id.material_name)
        val title = itemView.findViewById<TextView>(R.id.material_title)
        val detail = itemView.findViewById<TextView>(R.id.material_detail)
        val downBtn = itemView.findViewById<TextView>(R.id.material_dwn_btn)
        val linkTxt = itemView.findViewById<TextView>(R.id.material_link)

        override fun onBind(position: Int) {
            super.onBind(position)

            try {
                val material = materials[position]
                name.text = material.subject
                // count cycles through the colors in bind order, not by position, so a row's color
                // can change as it is scrolled back into view. With three colors, binds use
                // indexes 0, 1, 2, then start again at 0.
                if (count < color.size) {
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                } else {
                    count = 0
                    name.setBackgroundColor(Color.parseColor(color[count]))
                    count++
                }
                title.text = material.title

                detail.text = material.details

                linkTxt.text = material.link

                if (material.file != "") {
                    downBtn.visibility = View.VISIBLE
                    downBtn.isEnabled = true
                    // The local name is the last path segment with every character except letters,
                    // digits and dots removed, e.g. "docs/Unit 1-notes.pdf" becomes
                    // "Unit1notes.pdf".
                    val fileName = re.replace(material.file.substringAfterLast("/"), "")

                    val drawable = ContextCompat.getDrawable(context!!, R.drawable.animated_check)!!
                    val doneSize =
                        context!!.resources.getDimensionPixelSize(R.dimen.doneSize)
                    // Fixed square bounds keep the check mark at doneSize pixels inside the
                    // button.
                    drawable.setBounds(0, 0, doneSize, doneSize) // Set check mark bounds

                    // Decided at bind time: a file already saved locally gets the check mark and
                    // Open text, and anything else gets Download.
                    if (ValidCheckHelper(context!!).checkFileExistence(fileName, "/bhavans/study materials/")) {
                        downBtn.showDrawable(drawable) {
                            buttonTextRes = R.string.open
                        }
                    } else {
                        downBtn.setText(R.string.download)
                    }
                    downBtn.attachTextChangeAnimator()
                    downBtn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            try {
                                // Both permission and file existence are checked again at click
                                // time, since either may have changed after the row was bound.
                                if (ValidCheckHelper(context!!).checkPermission()) {
                                    if (ValidCheckHelper(context!!).checkFileExistence(fileName, "/bhavans/study materials/")) {
                                        callBack?.openFile(fileName)
                                    } else {
                                        downBtn.showProgress {
                                            buttonTextRes = R.string.downloading
                                            progressColor = Color.WHITE
                                        }

                                        // The button is disabled while downloading so repeated
                                        // taps cannot start another download; the callback
                                        // receives it together with the remote file path.
                                        downBtn.isEnabled = false
                                        callBack?.downloadFile(material.file, downBtn)
                                    }
                                } else {
                                    // Without permission, only the dialog is shown and no download
                                    // starts.
                                    ValidCheckHelper(context!!).showPermissionDialog()
                                }
                            } catch (e: Exception) {

                            }
                        }
                    })
                } else {
                    // GONE also removes the button's space from the row layout.
                    downBtn.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
        }

        override fun clear() {

        }

    }

    /**
     * Only MaterialFragment can register.
     */
    fun setCallBack(callBack: MaterialFragment) {
        this.callBack = callBack
    }
}
