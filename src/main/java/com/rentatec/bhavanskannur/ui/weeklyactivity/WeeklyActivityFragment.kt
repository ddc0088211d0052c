/*
 * Shows the weekly activity list and acts as the contract's view. Once the view is created, setUp
 * hides the list, attaches the injected adapter and asks the presenter to load. The presenter then
 * calls back to show or hide the progress bar, to hand over items, or to show an error toast.
 * Handing over items reveals the list and fills the adapter.
 */
package com.rentatec.bhavanskannur.ui.weeklyactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.weeklyactivity.WeeklyActivity
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class WeeklyActivityFragment : BasePresenterFragment<WeeklyActivityContract.Presenter>(),WeeklyActivityContract.View {

    /**
     * Koin builds the presenter with this fragment as its parameter, so the presenter's callbacks
     * reach this instance.
     */
    override val presenter: WeeklyActivityContract.Presenter by inject { parametersOf(this) }
    private val adapter:WeeklyActivityAdapter by inject { parametersOf(this) }



    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {

        return if (enter) {
            // Both branches build the same leftward move with AppConstants.DURATION, for entering
            // and leaving alike.
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_weekly_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        activity!!.title=getString(R.string.weekly_activity)
        // The list stays hidden until addItems runs, so the empty-state row is not seen while
        // loading.
        view?.findViewById<RecyclerView>(R.id.rv_week_activity)!!.visibility= View.GONE
        view?.findViewById<RecyclerView>(R.id.rv_week_activity)!!.adapter=adapter

        presenter.getWeeklyActivitys()

    }

    override fun addItems(list: ArrayList<WeeklyActivity>) {
        try {
            view?.findViewById<RecyclerView>(R.id.rv_week_activity)!!.visibility = View.VISIBLE
            // requireContext throws once the fragment is detached, so a response that arrives
            // after that leaves the adapter unchanged.
            adapter.addItems(requireContext(), list)
        }catch (e:Exception){}
    }

    /**
     * A server error arriving after the view is destroyed shows nothing.
     */
    override fun showServerErrorResponse(message: String) {
        view?.findViewById<RecyclerView>(R.id.rv_week_activity)?.showToast(message)
    }

    override fun showPrograss() {
        try {
            // findViewById gives null when the layout has no progress bar, and requireView throws
            // after the view is destroyed; in either case the visibility is left alone.
            if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {

                 requireView().findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.VISIBLE
            }
        }catch (e:Exception){}

    }

    override fun hidePrograss() {
        try {
            if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {

                 requireView().findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
            }
        }catch (e:Exception){}

    }

}
