/*
 * Intro screen shown first in the login flow. It inflates its layout, shows an alert banner when
 * no network is available, and passes the start button tap to the host activity. The host is
 * captured as a listener in onAttach and released in onDetach, so only taps between those points
 * reach it. Its presenter is resolved through Koin with this fragment as its view.
 */
package com.rentatec.bhavanskannur.ui.login.intro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.labo.kaji.fragmentanimations.MoveAnimation
import com.tapadoo.alerter.Alerter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class IntroFragment : BasePresenterFragment<IntroContract.Presenter>(), IntroContract.View {

    override val presenter: IntroContract.Presenter by inject { parametersOf(this) }
    /**
     * Set in onAttach and cleared in onDetach. The safe call in the click handler skips the
     * callback once the fragment is detached.
     */
    private var listener: OnFragmentInteractionListener? = null

    override fun closePage() {
        super.closePage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * Enter and exit transitions both build a MoveAnimation with direction DOWN and
     * AppConstants.DURATION, passing the enter flag through.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val animation = if (enter) {
            MoveAnimation.create(
                MoveAnimation.DOWN,
                enter,
                AppConstants.DURATION
            )
        } else {
            MoveAnimation.create(
                MoveAnimation.DOWN,
                enter,
                AppConstants.DURATION
            )
        }
        return animation
    }

    override fun setUp() {
        checkConectivity()
        // The non-null assertion holds because setUp is called from onViewCreated, after the view
        // exists.
        view!!.findViewById<Button>(R.id.get_start_btn).setOnClickListener {
            listener?.onGetStartClicked()
        }
    }

    private fun checkConectivity() {
        if (!ValidCheckHelper(requireContext()).isNetworkAvailable) {
            Alerter.create(requireActivity())
                .setTitle("No Internet Connection")
                .setText("Please Turn On Your Internet Connection")
                .setBackgroundColorRes(R.color.colorError)
                .enableVibration(true)
                .setIcon(R.drawable.ic_cry)
                .show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails here with a RuntimeException at attach
        // time.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    interface OnFragmentInteractionListener {
        fun onGetStartClicked()
    }

}
