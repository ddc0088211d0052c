/*
 * Shows assignments in a RecyclerView with a spinner that filters them by subject, acting as the
 * view for an injected presenter. Each resume and each successful server action clears both lists
 * and both adapters, then asks the presenter to reload. addItems keeps the full result in subList
 * and builds the spinner entries: an "All" placeholder followed by one entry per distinct subject.
 * Choosing a spinner entry runs filter, which pushes the matching subset to the RecyclerView
 * adapter. Upload, download, open and delete requests come back through UploadCallBack, and
 * uploads go to the host activity.
 */
package com.rentatec.bhavanskannur.ui.assignment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.assignment.Assignment
import com.rentatec.bhavanskannur.helper.DownloadManagerHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Locale

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AssignmentFragment : BasePresenterFragment<AssignmentContract.Presenter>(),
    AssignmentContract.View, AssignmentAdapter.UploadCallBack {

    /**
     * Koin passes this fragment as the presenter's parameter, so the presenter reports back
     * through the View methods.
     */
    override val presenter: AssignmentContract.Presenter by inject { parametersOf(this) }
    private val adapter: AssignmentAdapter by inject { parametersOf(this) }
    /**
     * requireActivity means this delegate must first be read while the fragment is attached.
     */
    private val spinnerFillAdapter: AssignmentFilterAdapter by inject { parametersOf(requireActivity()) }
    private var listener: OnUploadListener? = null
    /**
     * fillList holds the spinner entries headed by the placeholder. subList holds every assignment
     * from the last load and is the source for filtering.
     */
    private val fillList = ArrayList<Assignment>()
    private val subList = ArrayList<Assignment>()

    /**
     * Reloads on every resume. Lists and adapters are emptied first, so nothing from the previous
     * load stays visible while the request runs.
     */
    override fun onResume() {
        super.onResume()
        subList.clear()
        fillList.clear()
        adapter.clearItems()
        spinnerFillAdapter.clearItems()
        presenter.getAssignments()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_assignment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(R.string.assignment))
        setUp()
    }

    override fun setUp() {
        // The list stays hidden until addItems receives data.
        requireView().findViewById<RecyclerView>(R.id.rv_assignment)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_assignment)?.adapter = adapter
        requireView().findViewById<Spinner>(R.id.spinner_assignment_fill)?.adapter =
            spinnerFillAdapter
        // Makes this fragment the receiver of the adapter's upload, download, open and delete
        // callbacks.
        adapter.setCallBack(this)
        requireView().findViewById<Spinner>(R.id.spinner_assignment_fill)?.onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
            // The RecyclerView is filled only through this path. Position 0 passes "All" and shows
            // everything, while any other position filters by that entry's subject. A Spinner also
            // reports its initial selection once it has items, so the list fills without user
            // action.
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val item = spinnerFillAdapter.getData(position)
                filter(item.subject)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }

    override fun addItems(list: ArrayList<Assignment>) {
        // Any exception here, including requireView throwing when no view exists, is caught and
        // ignored.
        try {
            requireView().findViewById<RecyclerView>(R.id.rv_assignment)?.visibility = View.VISIBLE
            loadFilter(list)
        } catch (e: Exception) {

        }

    }

    /**
     * Example: subjects Math, Physics, Math give spinner entries All, Math, Physics. distinctBy
     * keeps the first assignment seen for each subject.
     */
    private fun loadFilter(response: ArrayList<Assignment>) {
        subList.clear()
        subList.addAll(response)
        fillList.clear()
        // The placeholder, with every field set to "All", sits at position 0 so selecting it
        // yields the unfiltered list.
        fillList.add(
            Assignment(
                "All",
                "All",
                "All",
                "All",
                "All",
                "All",
                "All",
                "All",
                "All"
            )
        )
        val tempList = response.distinctBy { it.subject }
        fillList.addAll(tempList)
        spinnerFillAdapter.addItems(fillList)
    }

    /**
     * Matching is a case-insensitive substring test on subject, so choosing Math also keeps
     * assignments whose subject is Applied Mathematics.
     */
    private fun filter(text: String) {
        val items: ArrayList<Assignment> = ArrayList()
        if (text == "All") {
            for (item in subList) {
                items.add(item)
            }
        } else {
            for (item in subList) {
                if (item.subject.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault()))) {
                    items.add(item)
                }
            }
        }
        // Removes the first element that Assignment's equals finds equal to an all-"All"
        // assignment. Nothing changes when none matches.
        items.remove(
            Assignment(
                "All",
                "All",
                "All",
                "All",
                "All",
                "All",
                "All",
                "All",
                "All"
            )
        )

        // items is a fresh list built here, so later clearing of subList does not change what was
        // passed.
        adapter.addItems(requireContext(), items)
    }

    /**
     * Entering and leaving both use a leftward move lasting AppConstants.DURATION.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val anim: Animation?
        if (enter) {
            anim = MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        } else {
            anim = MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
        return anim
    }

    override fun showPrograss() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    /**
     * The host must implement OnUploadListener. Any other context throws, and the fragment cannot
     * attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnUploadListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * After detach, upload requests are dropped by the null-checked call in upload.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun showServerErrorResponse(message: String) {
        requireView().findViewById<View>(R.id.rv_assignment).showToast(message)
    }

    override fun upload(id: String) {
        listener?.openUploadActivity(id)
    }

    /**
     * Any exception from creating the helper or starting the download is caught and ignored, with
     * no message shown.
     */
    override fun downloadFile(url: String, path: String, downBtn: TextView) {
        try {
            val downloadManagerHelper = DownloadManagerHelper(requireContext())
            downloadManagerHelper.startDownloading(path, url, downBtn)
        } catch (e: Exception) {

        }
    }

    override fun openFile(title: String, path: String) {
        try {
            val downloadManagerHelper = DownloadManagerHelper(requireContext())
            downloadManagerHelper.openFile(title, path)
        } catch (e: Exception) {

        }
    }

    /**
     * After a successful server action such as a delete, shows the message, then clears everything
     * and reloads, which also rebuilds the spinner entries.
     */
    override fun showServerSuccessResponse(message: String) {
        requireView().findViewById<View>(R.id.rv_assignment).showToast(message)
        subList.clear()
        fillList.clear()
        adapter.clearItems()
        spinnerFillAdapter.clearItems()
        presenter.getAssignments()
    }

    /**
     * Only the dialog's delete button reaches the presenter. Cancel just closes the dialog.
     */
    override fun delete(id: String) {
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setMessage("Are You Sure You Want To Delete This Assignment")
        alertDialog.setPositiveButton("delete") { dialog, which ->
            presenter.deleteAssignment(id)

        }
        alertDialog.setNegativeButton("cancel", null)
        alertDialog.show()
    }

    /**
     * The host activity implements this to open the upload screen for an assignment id, and
     * onAttach enforces it.
     */
    interface OnUploadListener {
        fun openUploadActivity(id: String)
    }

}
