/*
 * Shows the transport fee receipts in a list and acts as the view the presenter reports back to.
 * Koin injects both the presenter and the adapter, passing this fragment as their parameter. Once
 * the view exists, setUp attaches the adapter to the RecyclerView and asks the presenter for
 * receipts. The presenter then calls back to show or hide the progress bar and either to add items
 * or to show an error toast.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.transportation.reciept.TransportReceipt
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TransportReceiptFragment : BasePresenterFragment<TransportReceiptContract.Presenter>(), TransportReceiptContract.View {

    /**
     * Koin builds the presenter with this fragment as its view, so every presenter callback
     * arrives in this class.
     */
    override val presenter: TransportReceiptContract.Presenter by inject { parametersOf(this) }

    private val adapter: TransportReceiptAdapter by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reciept_transport, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * setUp runs from onViewCreated because requireView throws if no view exists yet; the adapter
     * is attached before the request starts, so the returned items have a list to appear in.
     */
    override fun setUp() {
        var recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_transport_receipt)
        recyclerView.adapter = adapter
        presenter.getReceipts()
    }

    /**
     * Entering and leaving both get the same downward move, timed by AppConstants.DURATION.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        else MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
    }

    /**
     * requireContext throws if the fragment is no longer attached when the response arrives; the
     * try block catches that, so late results are simply dropped.
     */
    override fun addItems(list: ArrayList<TransportReceipt>) {
        try {
            adapter.addItems(requireContext(), list)
        }catch (e: Exception){

        }
    }

    override fun showServerErrorResponse(message: String) {
        // The nullable view lookup means an error arriving after the view is destroyed shows
        // nothing instead of throwing.
        var recyclerView = view?.findViewById<RecyclerView>(R.id.rv_transport_receipt)
        recyclerView?.showToast(message)
    }

    override fun showPrograss() {
        try {
            if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            }
        }catch (e: Exception){

        }

    }

    override fun hidePrograss() {
        try {
            if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            }
        }catch (e: Exception){

        }
    }


}
