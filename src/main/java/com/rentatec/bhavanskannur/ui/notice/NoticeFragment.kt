/*
 * Hosts the notice list screen and acts as the presenter's view. Once the view exists, setUp sets
 * the activity title, hides the list, attaches the injected adapter and asks the presenter for
 * notices. The presenter later calls back addItems, showServerErrorResponse and the progress
 * methods. addItems reveals the list and passes the data to the adapter, together with the context
 * it needs for its colours.
 */
package com.rentatec.bhavanskannur.ui.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.notice.Notice
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import kotlinx.android.synthetic.main.fragment_notice.view.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class NoticeFragment : BasePresenterFragment<NoticeContract.Presenter>(), NoticeContract.View {

    override fun closePage() {
        super.closePage()
    }

    /**
     * Koin builds the presenter with this fragment as its view, so the presenter's callbacks land
     * on this instance.
     */
    override val presenter: NoticeContract.Presenter by inject { parametersOf(this) }
    private val adapter: NoticeAdapter by inject { parametersOf(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        activity!!.setTitle(getString(R.string.notice))
        // The list stays hidden until addItems arrives, so only the progress bar shows while the
        // request runs.
        view!!.rv_notice.visibility = View.GONE
        view!!.rv_notice.adapter = adapter
        presenter.getNotices()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Entering and leaving both use the same leftward move lasting AppConstants.DURATION.
        return if (enter) {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
    }

    override fun addItems(list: ArrayList<Notice>) {
        try {
            view!!.rv_notice.visibility = View.VISIBLE
            // requireContext throws once the fragment is detached. The catch absorbs that, as well
            // as a null view when a reply arrives after the view is gone.
            adapter.addItems(requireContext(), list)
        } catch (e: Exception) {
        }
    }

    override fun showServerErrorResponse(message: String) {
        // The toast is raised through the list view, which exists even while hidden. Nothing shows
        // if the view is already gone.
        view?.rv_notice?.showToast(message)
    }

    override fun showProgress() {
        // Null once the view is gone, so a late reply leaves the progress bar alone.
        view?.progress_bar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.progress_bar?.visibility = View.GONE
    }
}
