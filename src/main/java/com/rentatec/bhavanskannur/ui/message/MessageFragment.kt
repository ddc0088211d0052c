/*
 * Shows a menu of three cards and forwards each card tap, as a fixed index, to the hosting
 * activity through MessageListener. The activity is captured in onAttach and dropped in onDetach,
 * so taps only reach it while the fragment is attached. Click handlers are wired in setUp once the
 * view exists, and both entry and exit slide downward.
 */
package com.rentatec.bhavanskannur.ui.message

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.labo.kaji.fragmentanimations.MoveAnimation
import kotlinx.android.synthetic.main.fragment_message.view.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Indexes handed to onCardClicked are 0 for inbox, 1 for sent items and 2 for compose, and the
 * host decides what each one opens.
 */
private const val ARG_INBOX = 0
private const val ARG_SENT = 1
private const val ARG_COMPOSE = 2

/**
 * A simple [Fragment] subclass.
 */
class MessageFragment : BasePresenterFragment<MessageContract.Presenter>(), MessageContract.View {

    /**
     * Host activity set in onAttach and nulled in onDetach, so the safe calls in the card handlers
     * do nothing once detached.
     */
    private var listener: MessageListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.message)
        // requireView returns the inflated layout here because onCreateView has already returned
        // it.
        setUp()
    }

    override fun setUp() {
        requireView().card_inbox.setOnClickListener {
            listener?.onCardClicked(ARG_INBOX)
        }
        requireView().card_sent_item.setOnClickListener {
            listener?.onCardClicked(ARG_SENT)
        }
        requireView().card_compose.setOnClickListener {
            listener?.onCardClicked(ARG_COMPOSE)
        }
    }

    override fun onCreateAnimation(
        transit: Int, enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // Both branches slide along MoveAnimation.DOWN for AppConstants.DURATION, and the boolean
        // passed matches enter to select the incoming or outgoing motion.
        return if (enter) {
            MoveAnimation.create(
                MoveAnimation.DOWN,
                true,
                AppConstants.DURATION
            )
        }
        else {
            MoveAnimation.create(
                MoveAnimation.DOWN,
                false,
                AppConstants.DURATION
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a host without MessageListener fail at attach time instead of
        // silently dropping every card tap.
        if (context is MessageListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Resolved lazily by Koin on first access, passing this fragment in as the presenter's view.
     */
    override val presenter: MessageContract.Presenter by inject { parametersOf(this) }

    interface MessageListener{
        fun onCardClicked(position: Int)
    }
}
