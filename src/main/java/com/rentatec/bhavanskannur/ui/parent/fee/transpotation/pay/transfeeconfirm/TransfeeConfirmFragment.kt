/*
 * Shows the transport fee breakdown for two chosen terms and lets the user confirm payment.
 * newInstance stores the terms in the arguments, and onCreate reads them back. onViewCreated calls
 * setUp, which asks the injected presenter for the fee lines and wires the pay button. The
 * presenter replies through the View methods: it toggles progress, shows error toasts, and calls
 * addItems, which builds one row per fee line inside layout_fees. The host must implement
 * OnFragmentInteractionListener, and the pay button hands the same two terms back to it.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeeconfirm

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.payment.transportation.pay.TransConfirm
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import kotlinx.android.synthetic.main.fragment_transfee_confirm.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Bundle keys shared by newInstance and onCreate; they must match for the terms to be read back.
 */
private const val ARG_PARAM1 = "term1"
private const val ARG_PARAM2 = "term2"

/**
 * A simple [Fragment] subclass.
 * Use the [TransfeeConfirmFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class TransfeeConfirmFragment :
    BasePresenterFragment<TransfeeConfirmContract.Presenter>(), TransfeeConfirmContract.View {

    /**
     * Set to the host in onAttach and cleared in onDetach, so a click after detach reaches no one.
     */
    private var listener: OnFragmentInteractionListener? = null

    //Presenter
    override val presenter: TransfeeConfirmContract.Presenter by inject { parametersOf(this) }

    /**
     * Null until onCreate reads the arguments. setUp needs both to be set, which holds when the
     * fragment was created through newInstance.
     */
    private var term1: Int? = null
    private var term2: Int? = null



    companion object {
        @JvmStatic
        fun newInstance(term1: Int, term2: Int) =
            TransfeeConfirmFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PARAM1, term1)
                    putInt(ARG_PARAM2, term2)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for an absent key, so both terms become non-null whenever any arguments
        // exist.
        arguments?.let {
            term1 = it.getInt(ARG_PARAM1)
            term2 = it.getInt(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_transfee_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * Enter and exit both use the LEFT direction; only the enter flag tells MoveAnimation which
     * way to move.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animation = if (enter){
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }else{
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
        return animation
    }
    override fun setUp() {
        activity!!.title = (getString(R.string.transportation_fee))
        try {
            // Any exception thrown while starting the request is caught and dropped, so the screen
            // still shows, just without fee rows.
            presenter.getFeeConfirm(requireContext(),term1!!, term2!!)
        }catch (e: Exception){

        }
        // The fragment does not start the payment itself; it returns the same two terms to the
        // host.
        trans_pay_btn.setOnClickListener {
            listener?.onConfirmTermSelected(term1!!, term2!!)
        }
    }

    override fun showServerErrorResponse(message: String) {
        trans_pay_btn.showToast(message)
    }

    override fun showProgress() {
        try {
            // progress_bar can be null when the view is gone before the presenter calls back; the
            // check and the catch then skip the update.
            if (progress_bar != null) {
                progress_bar.visibility = View.VISIBLE
            }
        }catch (e: Exception){

        }
    }

    override fun hideProgress() {
        try {
            if (progress_bar != null) {
                progress_bar.visibility = View.GONE
            }
        }catch (e: Exception){

        }
    }

    override fun addItems(list: ArrayList<TransConfirm>,total: String) {
        tran_total.text = total
        // Rows are appended to layout_fees without clearing it first, so every call adds rows. An
        // empty list leaves only the total set.
        for(item in list){
            val layout = LinearLayout(context)
            var params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                2.0f
            )
            // 20 px margins on every side separate consecutive fee rows.
            params.setMargins(20,20,20,20)
            layout.layoutParams = params
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER
            val month  = TextView(context)
            // Width 0 with weight 1, matching the amount view, makes month and amount split the
            // row evenly.
            month.layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            month.textSize = 16f
            month.text = item.month
            month.setTextColor(Color.BLACK)
            month.gravity = Gravity.CENTER

            val amount  = TextView(context)
            amount.layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            amount.textSize = 16f
            amount.text = item.amount
            amount.setTextColor(Color.BLACK)
            amount.gravity = Gravity.CENTER

            layout.addView(month)
            layout.addView(amount)
            layout_fees.addView(layout)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface makes attaching fail with a
        // RuntimeException naming that context.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {

        fun onConfirmTermSelected(term1: Int, term2: Int)
    }
}
