/*
 * Report card screen that connects a batch spinner, a report list and a progress bar to the
 * presenter. setUp gives the list its adapter, with this fragment as the click callback, then asks
 * the presenter for batches. Choosing a spinner entry requests that batch's reports. The presenter
 * answers through the View methods, which push data into the two adapters or show toasts and
 * progress. Tapping a report opens its url in an app the user chooses.
 */
package com.rentatec.bhavanskannur.ui.reportcard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch
import com.rentatec.bhavanskannur.data.model.report.Report
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicSpinnerAdapter
import com.rentatec.bhavanskannur.utils.showErrorToast
import com.rentatec.bhavanskannur.utils.showToast

import java.util.ArrayList

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ReportCardFragment : BasePresenterFragment<ReportCardContract.Presenter>(),
    ReportCardContract.View, ReportCardAdapter.CallBack {
    /**
     * Koin builds these lazily on first use; parametersOf(this) hands this fragment to the
     * presenter as its view.
     */
    override val presenter: ReportCardContract.Presenter by inject { parametersOf(this) }
    private val adapter: ReportCardAdapter by inject { parametersOf(this) }
    /**
     * The spinner adapter is built with the host activity, so it can only be created after the
     * fragment is attached.
     */
    private val spinnerAdapter: AcademicSpinnerAdapter by inject { parametersOf(requireActivity()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        return inflater.inflate(R.layout.fragment_report_card, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        activity?.setTitle(getString(R.string.report_card))
        // requireView throws IllegalStateException if the fragment has no view, so setUp is only
        // called from onViewCreated.
        requireView().findViewById<RecyclerView>(R.id.rv_report)?.adapter = adapter
        adapter.setCallBack(this)
        presenter.getBatchList()
        requireView().findViewById<Spinner>(R.id.spinner_report_batch)?.adapter = spinnerAdapter
        requireView().findViewById<Spinner>(R.id.spinner_report_batch)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: android.view.View?,
                    position: Int,
                    id: Long
                ) {
                    // The selected position indexes the spinner adapter's batches, and that
                    // batch's id is sent as batch_id.
                    presenter.getReports(spinnerAdapter.getItem(position).id)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
    }

    override fun showServerErrorResponse(message: String) {
        // Errors appear as a toast anchored to the report list rather than in a dialog.
        requireView().findViewById<RecyclerView>(R.id.rv_report)?.showErrorToast(message)
    }

    override fun addItems(list: ArrayList<Report>) {
        adapter.addItems(list)
    }

    /**
     * An empty url shows a toast instead of starting an activity; any other value goes into an
     * ACTION_VIEW intent behind a chooser.
     */
    override fun openReport(url: String) {
        if (url != "") {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(Intent.createChooser(intent, "Open With"))
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_report)
                ?.showToast("not available right now")
        }
    }

    override fun addBatchItems(response: ArrayList<Batch>) {
        spinnerAdapter.addItems(response)
    }

    override fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = android.view.View.VISIBLE
    }

    override fun hideProgress() {
        // GONE also frees the bar's space in the layout, unlike INVISIBLE.
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = android.view.View.GONE
    }

    override fun closePage() {
        super.closePage()
    }
}
