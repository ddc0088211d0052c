/*
 * Shows the signed-in user's name and picture, read from SharedPrefManager, and turns taps on its
 * menu rows into integer positions for the hosting activity. The host must implement
 * OnProfileInteractionListener: onAttach stores it and onDetach clears it. Koin injects both the
 * preference manager and a presenter built with this fragment as its view. setUp runs from
 * onViewCreated, after onCreateView has inflated the layout, because it finds every widget through
 * requireView.
 */
package com.rentatec.bhavanskannur.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.labo.kaji.fragmentanimations.MoveAnimation
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

// Positions reported to OnProfileInteractionListener
private const val ARG_VIEW_PROFILE = 0
private const val ARG_TODO = 2
private const val ARG_MSG = 3
private const val ARG_PWD = 4
private const val ARG_LOGOUT = 5
private const val ARG_BELL =6
private const val ARG_CALENDAR = 7

class ProfileFragment : BasePresenterFragment<ProfileContract.Presenter>(), ProfileContract.View {

    val preference by inject<SharedPrefManager>()

    companion object {
        @JvmStatic
        fun newInstance() = ProfileFragment()
    }

    /**
     * The presenter is resolved lazily on first access, and parametersOf(this) passes this
     * fragment in as the presenter's view.
     */
    override val presenter by inject<ProfileContract.Presenter> { parametersOf(this) }


    /**
     * The listener is null before onAttach and after onDetach, and the click lambdas call it with
     * ?., so a tap in that window is dropped.
     */
    private var listener: OnProfileInteractionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()

    }

    override fun setUp() {
        activity?.title = getString(R.string.profile)

        // Any exception while reading the preferences or starting the image load is caught and
        // ignored, so the click handlers below are still attached.
        try {

            requireView().findViewById<TextView>(R.id.profile_name)?.text =
                preference.userProName
            // When userImg is empty, no load is started and the image view is left as inflated.
            if (preference.userImg.length > 0) Picasso.get()
                .load(preference.userImg).into(requireView().findViewById<CircleImageView>(R.id.user_img))
        } catch (e: Exception) {
        }

        // Each row sends its own position constant; for example, tapping logout_btn calls
        // onProfileItemClicked(5).
        requireView().findViewById<LinearLayout>(R.id.view_profile_btn)?.setOnClickListener {
            listener?.onProfileItemClicked(ARG_VIEW_PROFILE)
        }

        requireView().findViewById<LinearLayout>(R.id.todo_btn)?.setOnClickListener {
            listener?.onProfileItemClicked(ARG_TODO)
        }

        requireView().findViewById<LinearLayout>(R.id.msg_btn)?.setOnClickListener {
            listener?.onProfileItemClicked(ARG_MSG)
        }

        requireView().findViewById<LinearLayout>(R.id.change_pwd)?.setOnClickListener {
            listener?.onProfileItemClicked(ARG_PWD)
        }
        requireView().findViewById<LinearLayout>(R.id.logout_btn)?.setOnClickListener {
            listener?.onProfileItemClicked(ARG_LOGOUT)
        }

    }

    /**
     * Entering and leaving both use the same direction DOWN with AppConstants.DURATION; only the
     * enter flag differs.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
       return if (enter) {
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION);

        } else {
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION);

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the listener throws, so this fragment can
        // only run inside a host that does.
        if (context is OnProfileInteractionListener) {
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
     * The position passed to onProfileItemClicked is one of the ARG_ constants at the top of this
     * file.
     */
    interface OnProfileInteractionListener{
        fun onProfileItemClicked(position: Int)
    }
}
