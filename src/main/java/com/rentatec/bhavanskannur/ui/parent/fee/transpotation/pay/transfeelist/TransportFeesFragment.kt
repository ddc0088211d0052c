/*
 * Shows a transport fee breakdown for two terms and lets the user pick which terms to pay. setUp
 * asks the presenter for fees, and the presenter calls back addItems with a boarding point and one
 * Term list per term. addItems builds a row for each entry and adds each balance to that term's
 * total. A tap on a term card toggles its selection only when that total is positive, so taps
 * before the data arrives do nothing. The confirm button passes the selection to the host activity
 * as a pair of 0/1 flags.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeelist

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
import com.rentatec.bhavanskannur.data.model.payment.transportation.pay.Term
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import kotlinx.android.synthetic.main.fragment_transport_fees.view.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TransportFeesFragment : BasePresenterFragment<TransFeesContract.Presenter>(),
    TransFeesContract.View {

    /**
     * Set in onAttach and cleared in onDetach; calls made through it with ?. do nothing while it
     * is null.
     */
    private var listener: OnFragmentInteractionListener? = null

    /**
     * Koin resolves this lazily on first access and passes this fragment in as a parameter, so the
     * presenter can call the View methods back.
     */
    override val presenter: TransFeesContract.Presenter by inject { parametersOf(this) }

    /**
     * Sum of parsed balances per term, added to in loaTermOne and loaTermTwo and read as the gate
     * for card selection; nothing here resets them, so every addItems call adds on top.
     */
    var term1Total = 0
    var term2Total = 0
    /**
     * Selection flags, flipped by card taps and read by the confirm button.
     */
    var termOne = false
    var termTwo = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_transport_fees, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        // activity!! throws if the fragment is not attached when setUp runs.
        activity!!.title = getString(R.string.transportation_fee)

        // Results arrive later through addItems; the listeners below are registered regardless of
        // whether the data has come back yet.
        presenter.getFees()

        // Both cards start grey, matching termOne and termTwo starting false.
        view!!.term_1.setBackgroundResource(R.drawable.card_shape_grey)
        view!!.term_2.setBackgroundResource(R.drawable.card_shape_grey)


        view!!.term_1.setOnClickListener {

            // Only a term with an outstanding total can be toggled; balances "0" and "0" give a
            // total of 0, so the tap is ignored.
            if (term1Total > 0) {
                // Each tap flips the flag and swaps the background: selected goes back to grey and
                // false, unselected gets the highlight and true.
                termOne = if (termOne) {
                    view!!.term_1.setBackgroundResource(R.drawable.card_shape_grey)

                    false
                } else {
                    view!!.term_1.setBackgroundResource(R.drawable.fee_select_shape)

                    true
                }
            }

        }

        view!!.term_2.setOnClickListener {

            if (term2Total > 0) {
                termTwo = if (termTwo) {
                    view!!.term_2.setBackgroundResource(R.drawable.card_shape_grey)

                    false
                } else {
                    view!!.term_2.setBackgroundResource(R.drawable.fee_select_shape)

                    true
                }
            }
        }

        view!!.trans_confirm_btn.setOnClickListener {

            // Maps the two flags to 0/1 arguments: both give (1, 1), only the first gives (1, 0),
            // only the second gives (0, 1).
            if (termOne && termTwo) {
                listener?.onTermSelected(1, 1)
            } else if (termOne) {
                listener?.onTermSelected(1, 0)
            } else if (termTwo) {
                listener?.onTermSelected(0, 1)
            } else {
                // With nothing selected the listener is not called and only a toast is shown.
                view!!.boarding_point.showToast("Please Select At lest One Fee")
            }
        }

    }

    /**
     * transit and nextAnim are ignored; both branches make the same call, and the enter flag
     * passed through lets MoveAnimation tell entry from exit.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {

        // DOWN is the slide direction passed to MoveAnimation
        return if (enter) {

            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        } else
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)

    }

    /**
     * Server errors reach the user only as a toast.
     */
    override fun showServerErrorResponse(message: String) {
        view!!.trans_confirm_btn.showToast(message)
    }

    override fun showProgress() {
        // Any exception, such as view!! failing after the view is destroyed, is caught and
        // dropped, so a late presenter callback does not crash.
        try {
            if (view!!.progress_bar != null) {
                view!!.progress_bar.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }
    }

    override fun hideProgress() {

        try {

            if (view!!.progress_bar != null) {
                view!!.progress_bar.visibility = View.GONE
            }
        } catch (e: Exception) {

        }


    }

    /**
     * Term one rows are built first, then term two, each into its own container.
     */
    override fun addItems(boarding: String, term1: ArrayList<Term>, term2: ArrayList<Term>) {
        view!!.boarding_point.text = "Boarding Point : $boarding"

        loaTermOne(term1)
        loaTermTwo(term2)

    }

    /**
     * Turns each Term into a horizontal row of four centred TextViews (month, amount, paid,
     * balance) sharing the width by weights 4, 4, 2 and 3 out of 13.
     */
    private fun loaTermOne(term1: ArrayList<Term>) {

        term1.forEach {
            val ll = LinearLayout(context)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                12F
            )
            // setMargins takes pixels, so the 20 here is not scaled to screen density.
            lp.setMargins(20, 20, 20, 20)
            ll.layoutParams = lp
            ll.orientation = LinearLayout.HORIZONTAL
            ll.gravity = Gravity.CENTER

            val monthView = TextView(context)

            val monthParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                4f
            )

            monthView.layoutParams = monthParams
            monthView.textSize = 16f
            monthView.text = it.month
            monthView.setTextColor(Color.BLACK)
            monthView.gravity = Gravity.CENTER

            ll.addView(monthView)

            val amountView = TextView(context)

            val amountParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                4f
            )

            amountView.layoutParams = amountParams
            amountView.textSize = 16f
            amountView.text = it.amount
            amountView.setTextColor(Color.BLACK)
            amountView.gravity = Gravity.CENTER

            ll.addView(amountView)


            val paidView = TextView(context)

            val paidParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                2f
            )

            paidView.layoutParams = paidParams
            paidView.textSize = 16f
            paidView.text = it.paid
            paidView.setTextColor(Color.BLACK)
            paidView.gravity = Gravity.CENTER

            ll.addView(paidView)


            val balanceView = TextView(context)

            val balanceParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                3f
            )

            balanceView.layoutParams = balanceParams
            balanceView.textSize = 16f
            balanceView.gravity = Gravity.CENTER
            // balance is a String parsed with toInt, which throws NumberFormatException on
            // non-numeric text; "500" shows in red, while "0" or a negative value shows in black.
            if (it.balance.toInt() > 0) {
                balanceView.setTextColor(Color.RED)
            } else
                balanceView.setTextColor(Color.BLACK)
            balanceView.text = it.balance

            // "500" adds 500 to the total and a negative balance lowers it; the card can only be
            // selected if the final sum is above 0.
            term1Total += it.balance.toInt()

            ll.addView(balanceView)


            // Rows are appended, so a repeated addItems call adds rows below the existing ones.
            view!!.layout_term_1.addView(ll)
        }
    }

    /**
     * Same row building as loaTermOne, but it fills layout_term_2 and adds to term2Total.
     */
    private fun loaTermTwo(term2: ArrayList<Term>) {

        term2.forEach {
            val ll = LinearLayout(context)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 12F
            )
            lp.setMargins(20, 20, 20, 20)
            ll.layoutParams = lp
            ll.orientation = LinearLayout.HORIZONTAL
            ll.gravity = Gravity.CENTER

            val monthView = TextView(context)

            val monthParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                4f
            )

            monthView.layoutParams = monthParams
            monthView.textSize = 16f
            monthView.text = it.month
            monthView.setTextColor(Color.BLACK)
            monthView.gravity = Gravity.CENTER

            ll.addView(monthView)

            val amountView = TextView(context)

            val amountParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                4f
            )

            amountView.layoutParams = amountParams
            amountView.textSize = 16f
            amountView.text = it.amount
            amountView.setTextColor(Color.BLACK)
            amountView.gravity = Gravity.CENTER

            ll.addView(amountView)


            val paidView = TextView(context)

            val paidParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                2f
            )

            paidView.layoutParams = paidParams
            paidView.textSize = 16f
            paidView.text = it.paid
            paidView.setTextColor(Color.BLACK)
            paidView.gravity = Gravity.CENTER

            ll.addView(paidView)


            val balanceView = TextView(context)

            val balanceParams = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                3f
            )

            balanceView.layoutParams = balanceParams
            balanceView.textSize = 16f
            balanceView.gravity = Gravity.CENTER
            // Same colouring rule as term one: red only when the parsed balance is above 0.
            if (it.balance.toInt() > 0) {
                balanceView.setTextColor(Color.RED)
            } else
                balanceView.setTextColor(Color.BLACK)
            balanceView.text = it.balance

            // This total decides whether the term two card responds to taps.
            term2Total += it.balance.toInt()

            ll.addView(balanceView)

            view!!.layout_term_2.addView(ll)
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; otherwise attachment fails
     * with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference lets confirm taps after detach do nothing instead of reaching a
        // detached activity.
        listener = null
    }


    /**
     * Host-side callback that receives one 0/1 flag per term, where 1 means the user chose to pay
     * that term.
     */
    interface OnFragmentInteractionListener {

        fun onTermSelected(term1: Int, term2: Int)
    }


}
