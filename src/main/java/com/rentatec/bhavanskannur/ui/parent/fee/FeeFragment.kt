/*
 * Shows the fee screen, where four text buttons each ask the hosting activity to open a payment
 * page by index. The host must implement CallBack, which onAttach checks. onDetach clears the
 * listener, so later taps do nothing. setUp runs from onViewCreated, after inflation, because it
 * finds buttons through view!!. Koin injects the presenter with this fragment as its view.
 */
package com.rentatec.bhavanskannur.ui.parent.fee

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.labo.kaji.fragmentanimations.MoveAnimation
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class FeeFragment : BasePresenterFragment<FeeContract.Presenter>(), FeeContract.View {


    private var listener: CallBack? = null
    override val presenter: FeeContract.Presenter by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fee, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {

        // Both activity!! here and view!! below throw if this runs while the fragment is detached
        // or has no view.
        activity!!.setTitle(getString(R.string.fee))

        view!!.findViewById<TextView>(R.id.academic_pay_btn).setOnClickListener {
            // Indices 0 to 3 follow the order of these four buttons, and the host decides which
            // page each number opens.
            listener?.loadPaymentPages(0)
        }
        view!!.findViewById<TextView>(R.id.academic_view_receipt).setOnClickListener {
            listener?.loadPaymentPages(1)
        }
        view!!.findViewById<TextView>(R.id.trance_pay).setOnClickListener {
            listener?.loadPaymentPages(2)
        }
        view!!.findViewById<TextView>(R.id.trance_view_receipt).setOnClickListener {
            listener?.loadPaymentPages(3)
        }
    }

    /**
     * Both branches build the same MoveAnimation with direction DOWN; only the enter flag differs.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            (MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION))
        } else {
            (MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing fast here means a host without CallBack crashes at attach time rather than
        // silently ignoring taps.
        if (context is CallBack)
            listener = context
        else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface CallBack {
        fun loadPaymentPages(position: Int)
    }

}
