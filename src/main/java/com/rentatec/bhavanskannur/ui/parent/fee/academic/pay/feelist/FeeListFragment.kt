/*
 * Shows academic fees as a list of fee groups, with a batch spinner that reloads the list for the
 * chosen batch. The injected presenter fetches fees and reports back through the view overrides:
 * progress, errors, confirm visibility and the items. The adapter, through the FeeListener
 * overrides, keeps a running total in total_pay_amount and rebuilds selectIds. The confirm button
 * hands the adapter's selected items to the host activity, which must implement CallBack. On pause
 * the list data is cleared and the host is told to clear as well.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.Fee
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeCollection
import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicSpinnerAdapter
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import kotlinx.android.synthetic.main.fragment_fee_list.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class FeeListFragment : BasePresenterFragment<FeeListContract.Presenter>(), FeeListContract.View, FeeListAdapter.FeeListener {

    /**
     * The presenter gets this fragment as its parameter, so its results come back to this view.
     */
    override val presenter: FeeListContract.Presenter by inject { parametersOf(this) }
    private val adapter: FeeListAdapter by inject { parametersOf(this) }
    val selectIds = ArrayList<FeeCollection>()
    private var listener: CallBack? = null
    private val spinnerAdapter : AcademicSpinnerAdapter by inject { parametersOf(requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_fee_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {

        rv_fee_list.adapter = adapter
        adapter.setFeeListener(this)
        presenter.getFees()
        // The list stays hidden until one of the addItems overrides makes it visible again.
        rv_fee_list.visibility = View.GONE
        academic_confirm_btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val selectedItems = adapter.getSelectedItems()
                // An empty selection only shows a toast, and nothing is sent to the host.
                if (selectedItems.isEmpty()) {
                    rv_fee_list.showToast("Please Select At least One Fee")
                } else {
                    listener?.onFeeConfirm(selectedItems)
                }
            }
        })

        spinner_batch?.adapter = spinnerAdapter
        spinner_batch?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reloads fees using the id of the batch at the selected position.
                presenter.getFees(spinnerAdapter.getItem(position).id)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun confirmVisible(flag: Boolean) {
        if (flag) {
            academic_confirm_layout.visibility = View.VISIBLE
        } else {
            academic_confirm_layout.visibility = View.GONE
        }
    }

    override fun addAmount(amount: Int) {
        // Empty text means no total yet, so the amount is written as a whole number. Later
        // additions go through Double, so "500" plus 250 becomes "750.0".
        if (total_pay_amount.text == "") {
            total_pay_amount.text = amount.toString()
        } else {
            val tempAmount = total_pay_amount.text.toString().toDouble() + amount
            total_pay_amount.text = tempAmount.toString()
        }
    }

    override fun minAmount(amount: Int) {
        // A total that reads zero is replaced by the amount. Otherwise the amount is subtracted,
        // so "750.0" minus 250 gives "500.0".
        if (total_pay_amount.text.toString().toDouble() == 0.00) {
            total_pay_amount.text = amount.toString()
        } else {
            val tempAmount = total_pay_amount.text.toString().toDouble() - amount
            total_pay_amount.text = tempAmount.toString()
        }
    }

    override fun onPayBtnClick(fee: ArrayList<Fee>) {
        // Rebuilt from scratch on each call. A fee with a null id or balance throws on !!, and the
        // catch skips it, so only complete fees are kept.
        selectIds.clear()
        fee.forEach {
            try {
                selectIds.add(FeeCollection(it.id!!, it.balance!!))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Both entering and leaving slide from the left over AppConstants.DURATION.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int) = if (enter) {
        MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
    } else {
        MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
    }

    override fun showServerErrorResponse(message: String) {
        rv_fee_list.showToast(message)
    }

    override fun showProgress() {
        // The safe call and the catch let this run without failing when the view is gone.
        try {
            progress_bar?.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    override fun hideProgress() {
        try {
            progress_bar?.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * This overload also fills the batch spinner.
     */
    override fun addItems(list: ArrayList<ArrayList<Fee>>, spinnerList: ArrayList<Batch>) {
        rv_fee_list?.visibility = View.VISIBLE
        loadBatchSpinner(spinnerList)
        adapter.addItems(requireContext(), list)
    }

    /**
     * This overload leaves the spinner untouched. If the fragment is detached, requireContext
     * throws and the catch swallows it.
     */
    override fun addItems(list: ArrayList<ArrayList<Fee>>) {
        try {
            rv_fee_list.visibility = View.VISIBLE
            adapter.addItems(requireContext(), list)
        } catch (e: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails with a RuntimeException unless the host implements CallBack.
        if (context is CallBack) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once this is null, confirm clicks reach no host because of the safe call.
        listener = null
    }

    interface CallBack {
        fun onFeeConfirm(list: ArrayList<FeeCollection>)
        fun onFeeClear()
    }

    override fun onPause() {
        super.onPause()
        // Selections are not kept across a pause, and onFeeClear tells the host to drop its copy
        // too.
        adapter.clearData()
        listener?.onFeeClear()
    }

    private fun loadBatchSpinner(list: ArrayList<Batch>) {
        spinnerAdapter.addItems(list)
    }

}
