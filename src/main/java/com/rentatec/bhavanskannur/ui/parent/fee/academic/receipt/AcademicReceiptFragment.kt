/*
 * Shows academic fee receipts below a batch spinner. setUp attaches the list adapter, asks the
 * presenter for receipts with no batch, and then wires the spinner so that each selection asks
 * again with that batch's id. The presenter replies through the View methods. The two-list
 * addItems fills both the spinner and the list, while the single-list one refreshes only the list.
 * The progress methods show or hide the progress bar, and errors appear as a snackbar.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.academic.viewreceipt.AcademicReceipt
import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showSnackeBar
import com.labo.kaji.fragmentanimations.MoveAnimation

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AcademicReceiptFragment : BasePresenterFragment<AcademicReceiptContract.Presenter>(), AcademicReceiptContract.View {
    /**
     * The presenter and list adapter get this fragment as their injection parameter, and the
     * spinner adapter gets the host activity. As lazy Koin delegates, each one is created when it
     * is first used.
     */
    override val presenter: AcademicReceiptContract.Presenter by inject { parametersOf(this) }
    private val adapter: AcademicReceiptAdapter by inject { parametersOf(this) }
    private val spinnerAdapter: AcademicSpinnerAdapter by inject { parametersOf(requireActivity()) }

    /**
     * Entering and leaving both use a downward move lasting AppConstants.DURATION; only the enter
     * flag passed to MoveAnimation differs.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        val animation: Animation
        if (enter) {
            animation = MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)

        } else {
            animation = MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)

        }

        return animation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_academic_receipt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * Called from onViewCreated, so requireView() already has the inflated layout. The first
     * request passes null as the batch id because no batch has been chosen yet.
     */
    override fun setUp() {
        requireView().findViewById<RecyclerView>(R.id.rv_academic_receipt)?.adapter = adapter
        presenter.getReceipts(null)
        requireView().findViewById<Spinner>(R.id.spinner_batch)?.adapter = spinnerAdapter
        requireView().findViewById<Spinner>(R.id.spinner_batch)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Reloads the list for the batch at the chosen position by passing that
                    // batch's id.
                    presenter.getReceipts(spinnerAdapter.getItem(position).id)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }


    override fun addItems(
        list: ArrayList<AcademicReceipt>,
        spinnerList: ArrayList<Batch>
    ) {
        // requireContext() throws once the fragment is detached, so results that arrive after that
        // are dropped here without a crash. The spinner is filled before the receipts.
        try {
            loadBatchSpinner(spinnerList)
            adapter.addItems(requireContext(), list)
        } catch (e: Exception) {}
    }

    override fun addItems(list: ArrayList<AcademicReceipt>) {
        try {
            adapter.addItems(requireContext(), list)
        } catch (e: Exception) {}
    }

    override fun showServerErrorResponse(message: String) {
        // The snackbar is anchored on the receipt list.
        requireView().findViewById<RecyclerView>(R.id.rv_academic_receipt)?.showSnackeBar(message)
    }

    override fun showPrograss() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        // GONE hides the bar and also frees the layout space it takes up.
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    private fun loadBatchSpinner(list: ArrayList<Batch>) {
        spinnerAdapter.addItems(list)
    }
}
