/*
 * Hosts the remark list and wires it to an injected presenter that receives this fragment as its
 * view. Once the view exists, setUp titles the activity, hides the list, attaches the injected
 * adapter and asks the presenter for remarks. The presenter answers through addItems,
 * showServerErrorResponse and the progress methods. The progress and addItems methods catch any
 * exception, so callbacks that arrive after the view is gone do nothing.
 */
package com.rentatec.bhavanskannur.ui.remark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.remark.Remark
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import kotlinx.android.synthetic.main.fragment_remark.view.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class RemarkFragment : BasePresenterFragment<RemarkContract.Presenter>(), RemarkContract.View {

    override val presenter by inject<RemarkContract.Presenter> { parametersOf(this) }
    private val adapter: RemarkAdapter by inject { parametersOf(this) }

    /**
     * Both branches build the same animation, so the fragment slides in the DOWN direction both
     * when it enters and when it leaves.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) {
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
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_remark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp()
    }

    override fun setUp() {
        // activity!! and view!! throw if setUp runs while the fragment is detached or has no view.
        activity!!.title = getString(R.string.remark)

        // The list stays hidden until the first successful response makes it visible in addItems.
        view!!.rv_remark.visibility = View.GONE
        view!!.rv_remark.adapter = adapter
        presenter.getRemarks()
    }

    override fun addItems(list: ArrayList<Remark>) {

        try {
            // requireContext throws when the fragment is detached. That exception, like a missing
            // view, is caught, and the data is dropped.
            view!!.rv_remark.visibility = View.VISIBLE
            adapter.addItems(requireContext(), list)
        } catch (e: Exception) {

        }
    }

    override fun showServerErrorResponse(message: String) {
        // A late error after the view is destroyed shows nothing.
        view?.rv_remark?.showToast(message)
    }

    override fun showPrograss() {
        try {
            // view!! throws if the view is destroyed. The catch turns that into a silent no-op.
            if (view!!.progress_bar != null)
                view!!.progress_bar.visibility = View.VISIBLE
        } catch (e: Exception) {

        }
    }

    override fun hidePrograss() {
        try {
            // Uses the same guard as showPrograss, so hiding progress after the view is destroyed
            // is also a no-op.
            if (view!!.progress_bar != null)
                view!!.progress_bar.visibility = View.GONE
        } catch (e: Exception) {

        }
    }
}
