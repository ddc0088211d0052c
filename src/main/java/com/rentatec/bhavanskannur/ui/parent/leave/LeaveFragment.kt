/*
 * Hosts the leave list screen: it inflates its layout, attaches the injected adapter to the
 * RecyclerView and asks the presenter to load leaves as soon as the view exists. The presenter
 * reports back through the LeaveContract.View methods, which toggle the progress bar, reveal the
 * list and hand it to the adapter, or show a toast. Tapping the apply button opens
 * ApplyLeaveDialog, and when that dialog calls dismissAddDialog the list is fetched again.
 */
package com.rentatec.bhavanskannur.ui.parent.leave

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.leave.Leave
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.ui.parent.leave.apply.ApplyLeaveDialog
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import kotlinx.android.synthetic.main.fragment_leave.view.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

@Suppress("PrivatePropertyName")

class LeaveFragment : BasePresenterFragment<LeaveContract.Presenter>(), LeaveContract.View, ApplyLeaveDialog.DismissListener {

    /**
     * Resolved through Koin with this fragment passed as the parameter, so the presenter can call
     * back into this view.
     */
    override val presenter: LeaveContract.Presenter by inject { parametersOf(this) }
    private val adapter: LeaveAdapter by inject { parametersOf(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_leave, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * Runs from onViewCreated, so requireView() has a view here; the list stays hidden until the
     * first addItems call makes it visible.
     */
    override fun setUp() {
        activity?.setTitle(getString(R.string.leave))

        requireView().rv_leave?.visibility = View.GONE
        requireView().rv_leave?.adapter=adapter

        presenter.getLeave()

        // The dialog is shown on the child fragment manager with this fragment as its callback,
        // which is how dismissAddDialog later gets called.
        requireView().apply_leave_btn?.setOnClickListener (object : View.OnClickListener{
            override fun onClick(view : View) {
                val fragmentManager = childFragmentManager
                val alertDialog = ApplyLeaveDialog()
                alertDialog.setCallBack(this@LeaveFragment)
                alertDialog.show(fragmentManager, null)

            }

        })


    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // DOWN is the slide direction passed to MoveAnimation
        return if (enter) MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION) else MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
    }

    /**
     * Shows the list and passes requireContext() so the adapter can read its resources; each call
     * replaces the previous list.
     */
    override fun addItems(leave: java.util.ArrayList<Leave>) {
        try {
            requireView().rv_leave?.visibility = View.VISIBLE
            adapter.addItems(requireContext(), leave)
        } catch (e: Exception) {
        }
    }

    override fun showServerErrorResponse(message: String) {
        requireView().rv_leave?.showToast(message)
    }

    override fun showServerSuccessResponse(message: String) {
        requireView().rv_leave?.showToast(message)

    }

    override fun showProgress() {
        requireView().progress_bar?.visibility = View.VISIBLE

    }

    override fun hideProgress() {
        requireView().progress_bar?.visibility = View.GONE

    }

    override fun dismissAddDialog() {
        presenter.getLeave()
    }


}
