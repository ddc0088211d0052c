/*
 * Lists a student's class tests in a RecyclerView and sends each row action to the right place:
 * upload to the host activity, download and open to a download helper, delete to the presenter
 * after a confirmation dialog, and question files to a dialog. The presenter is injected with this
 * fragment as its view and fills the list through addItems. Each resume clears the adapter and
 * fetches again. A successful delete shows a toast and fetches again.
 */
package com.rentatec.bhavanskannur.ui.classtest

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.classtest.ClassTest
import com.rentatec.bhavanskannur.data.model.classtest.ClassTestFiles
import com.rentatec.bhavanskannur.helper.DownloadManagerHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.ui.classtest.questions.QuestionsDialog
import com.rentatec.bhavanskannur.utils.showErrorToast
import com.rentatec.bhavanskannur.utils.showSuccessToast

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ClassTestFragment : BasePresenterFragment<ClassTestContract.Presenter>(),
    ClassTestContract.View, ClassTestAdapter.ClassTestListener {
    /**
     * Koin passes this fragment as the parameter, so the presenter's callbacks come back to this
     * view.
     */
    override val presenter: ClassTestContract.Presenter by inject { parametersOf(this) }
    private val adapter: ClassTestAdapter by inject { parametersOf(this) }
    private var listener: OnUploadClassTestListener? = null

    /**
     * Clearing comes before the fetch, so each time the fragment comes back to the foreground the
     * list holds only what the new request returns.
     */
    override fun onResume() {
        super.onResume()
        adapter.clearItems()
        presenter.getClassTests()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_class_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * Runs from onViewCreated, so the view exists when the RecyclerView is looked up. The callback
     * is registered here and removed again in onDetach.
     */
    override fun setUp() {
        activity?.title = getString(R.string.classtest)
        view?.findViewById<RecyclerView>(R.id.rv_class_test)?.adapter = adapter
        adapter.setCallBack(this)
    }

    /**
     * requireContext throws once the fragment is detached. The catch then drops a list that
     * arrives late instead of crashing.
     */
    override fun addItems(list: ArrayList<ClassTest>) {
        try {
            adapter.addItems(requireContext(), list)
        } catch (e: Exception) {
        }
    }

    /**
     * The toast is tied to the RecyclerView, so nothing shows if the view is already gone.
     */
    override fun showServerErrorResponse(message: String) {
        view?.findViewById<RecyclerView>(R.id.rv_class_test)?.showErrorToast(message)
    }

    override fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    /**
     * The host activity must implement OnUploadClassTestListener. Otherwise attaching throws a
     * RuntimeException and the fragment cannot be used.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnUploadClassTestListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Clearing the listener and the adapter callback means that, after detach, neither holds the
     * activity or this fragment.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
        adapter.setCallBack(null)
    }

    /**
     * The test id goes to the host unchanged. Nothing happens if the fragment is detached.
     */
    override fun upload(id: String) {
        listener?.openUploadClassTestActivity(id)
    }

    /**
     * Each call builds a new DownloadManagerHelper, which then handles the download and the
     * button. Any failure, including being detached, is ignored.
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
     * Only the positive button calls the presenter. Cancel just closes the dialog, so nothing is
     * deleted without confirming.
     */
    override fun deleteTest(id: String) {
        try {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage("Are You Sure You Want To Delete This Submission")
            builder.setPositiveButton("delete") { dialogInterface: DialogInterface?, which ->
                presenter.deleteClassTest(id)
            }
            builder.setNegativeButton("cancel", null)
            builder.show()
        } catch (e: Exception) {
        }
    }

    /**
     * A success message here comes from a delete, so the list is fetched again to show the change.
     */
    override fun showServerSuccessResponse(message: String) {
        view?.findViewById<RecyclerView>(R.id.rv_class_test)?.showSuccessToast(message)
        presenter.getClassTests()
    }

    /**
     * Showing the dialog on the child fragment manager ties its lifecycle to this fragment.
     */
    override fun openDownloadDialog(list: ArrayList<ClassTestFiles>, canDownload: Boolean) {
        QuestionsDialog.newInstance(list, canDownload).show(childFragmentManager, null)
    }

    /**
     * Implemented by the host activity and checked in onAttach.
     */
    interface OnUploadClassTestListener {
        fun openUploadClassTestActivity(id: String)
    }
}
