/*
 * Shows homework in a list with a current/history toggle and a subject spinner. On resume, and
 * after a server success message, all lists are cleared and the presenter refetches. addItems then
 * stores both lists and passes the one matching the toggle to loadFilter, which builds the spinner
 * entries. filter narrows that source into the list adapter. Adapter callbacks send downloads and
 * file opens to DownloadManagerHelper, deletes through a confirm dialog to the presenter, and
 * uploads to the host activity, which must implement OnHwUploadListener.
 */
package com.rentatec.bhavanskannur.ui.homework

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.homework.HomeWork
import com.rentatec.bhavanskannur.helper.DownloadManagerHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import kotlinx.android.synthetic.main.fragment_home_work.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class HomeWorkFragment : BasePresenterFragment<HomeWorkContract.Presenter>(), HomeWorkContract.View, HomeWorkAdapter.HomeWorkCallBack {
    /**
     * Calls the closePage implementation from the View contract through a qualified super.
     */
    override fun closePage() {
        super<HomeWorkContract.View>.closePage()
    }

    /**
     * parametersOf(this) passes this fragment to the presenter's definition, so the presenter can
     * reach the view.
     */
    override val presenter: HomeWorkContract.Presenter by inject { parametersOf(this) }

    private val adapter: HomeWorkAdapter by inject { parametersOf(this) }

    /**
     * current and history are emptied and refilled on each addItems, and the toggle switches
     * between them.
     */
    var current: ArrayList<HomeWork> = ArrayList()
    var history: ArrayList<HomeWork> = ArrayList()
    private var listener: OnHwUploadListener? = null
    private val spinnerFillAdapter: HomeworkFilterAdapter by inject { parametersOf(requireActivity())}
    /**
     * fillList holds the spinner entries, starting with the All placeholder; subList is the source
     * list that filter reads.
     */
    private val fillList: ArrayList<HomeWork> = ArrayList()
    private val subList: ArrayList<HomeWork> = ArrayList()

    /**
     * Resets everything and refetches each time the fragment resumes, for example on return from
     * the upload activity.
     */
    override fun onResume() {
        super.onResume()
        subList.clear()
        fillList.clear()
        adapter.clearItems()
        spinnerFillAdapter.clearItems()
        presenter.getHomeWorks()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_work, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(R.string.homework))
        setUp()
    }

    override fun setUp() {
        // The list stays hidden until items arrive or the toggle changes.
        rv_homework?.visibility = View.GONE
        rv_homework?.adapter = adapter
        spinner_hw_fill?.adapter = spinnerFillAdapter
        adapter.setCallBack(this)

        hw_togle_btn?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                try {
                    // Checked shows history, unchecked shows current; both reset the list to every
                    // item of that source.
                    if (isChecked) {
                        rv_homework?.visibility = View.VISIBLE
                        loadFilter(history)
                        filter("All")
                    } else {
                        rv_homework?.visibility = View.VISIBLE
                        loadFilter(current)
                        filter("All")
                    }


                } catch (e: Exception) {

                }
            }
        })

        spinner_hw_fill?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the All placeholder, whose subject "All" makes filter show
                // everything.
                val item = spinnerFillAdapter.getData(position)
                filter(item.subject)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }

    /**
     * Entering and exiting both use a LEFT move over AppConstants.DURATION.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        val animation = if (enter) {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
        return animation
    }


    /**
     * Shows the list the toggle reads, so a refetch after a delete or on resume keeps history shown
     * while it is checked.
     */
    override fun addItems(list: ArrayList<HomeWork>, allList: ArrayList<HomeWork>) {
        try {
            current.clear()
            history.clear()
            current.addAll(list)
            history.addAll(allList)
            rv_homework?.visibility = View.VISIBLE
            // A missing toggle view counts as unchecked, so current is used.
            loadFilter(if (hw_togle_btn?.isChecked == true) allList else list)
        } catch (e: Exception) {

        }
    }

    private fun loadFilter(response: ArrayList<HomeWork>) {
        subList.clear()
        subList.addAll(response)
        fillList.clear()
        // A placeholder with every field set to "All" fills spinner position 0.
        fillList.add(HomeWork("All", "All", "All", "All", "All", "All", "All", "All", "All", "All", "All", "All", "All"))
        // one spinner entry per subject
        val list = response.distinctBy { it.subject }
        fillList.addAll(list)
        spinnerFillAdapter.addItems(fillList)
    }

    private fun filter(text: String) {
        val filterdList: ArrayList<HomeWork> = ArrayList()
        // "All" copies the whole source. Any other text keeps items whose subject contains it,
        // ignoring case, so "math" also matches "Mathematics".
        if (text == "All") {
            for (item in subList) {
                filterdList.add(item)
            }
        } else {
            for (item in subList) {
                if (item.subject.toLowerCase().contains(text.toLowerCase())) {
                    filterdList.add(item)
                }
            }
        }
        // remove compares with equals and drops at most one item equal to the placeholder.
        filterdList.remove(HomeWork("All", "All", "All", "All", "All", "All", "All", "All", "All", "All", "All", "All", "All"))
        adapter.addItems(requireContext(), filterdList)
    }

    override fun showServerErrorResponse(message: String) {
        rv_homework?.showToast(message)
    }

    /**
     * A success message triggers the same clear-and-refetch as onResume, so the list reflects the
     * server after a change.
     */
    override fun showServerSuccessResponse(message: String) {
        rv_homework?.showToast(message)
        subList.clear()
        fillList.clear()
        adapter.clearItems()
        spinnerFillAdapter.clearItems()
        presenter.getHomeWorks()

    }

    override fun showPrograss() {
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        progress_bar?.visibility = View.GONE
    }

    /**
     * The host must implement OnHwUploadListener; any other host makes attaching throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnHwUploadListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once cleared, upload does nothing through the null-safe call.
        listener = null
    }


    interface OnHwUploadListener {
        fun openHwUploadActivity(id: String)
    }

    override fun downloadFile(url: String, path: String, downBtn: TextView) {
        try {
            // A new helper is built per call, and any exception is swallowed without feedback.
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

    override fun delete(id: String) {
        // Only the positive button calls the presenter; cancel just dismisses the dialog.
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setMessage("Are You Sure You Want To Delete This Homework")
        builder.setPositiveButton("delete") { dialog, which ->
            presenter.deleteHomeWorks(id)
        }
        builder.setNegativeButton("cancel", null)
        builder.show()
    }

    override fun upload(id: String) {
        // Passes the homework id to the host activity, which opens the upload screen.
        listener?.openHwUploadActivity(id)
    }


}
