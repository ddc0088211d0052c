/*
 * Shows homework as swipeable weekday tabs. On view creation, setUp links the TabLayout to the
 * ViewPager, installs the adapter and asks the injected presenter to fetch. The presenter then
 * calls back with progress toggles, the page lists or an error message. When pages arrive, the
 * pager jumps to today's weekday.
 */
package com.rentatec.bhavanskannur.ui.homeworktimetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar

import androidx.viewpager.widget.ViewPager

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.homeworktimetable.HomeWorkTT
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.google.android.material.tabs.TabLayout
import com.labo.kaji.fragmentanimations.MoveAnimation

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 */
class HomeWorkTTFragment : BasePresenterFragment<HomeWorkTTContract.Presenter>(), HomeWorkTTContract.View {
    /**
     * Koin builds the presenter lazily and passes this fragment in as the view it reports to.
     */
    override val presenter by inject<HomeWorkTTContract.Presenter> { parametersOf(this) }
    lateinit var pagerAdapter: HomeWorkTTAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_work_tt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity must still be attached here, or the forced unwrap throws.
        activity!!.setTitle(getString(R.string.homework))
        setUp()
    }

    /**
     * Both directions use the same downward move; only the enter flag differs.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        }
    }

    override fun setUp() {
        // The tabs take their labels from the pager adapter's page titles, so they fill in once
        // pages are added.
        view!!.findViewById<TabLayout>(R.id.home_work_tabs).setupWithViewPager(view!!.findViewById(R.id.home_work_pager))
        // The pages are nested fragments, so they belong to this fragment's child manager rather
        // than the activity's.
        pagerAdapter = HomeWorkTTAdapter(childFragmentManager)
        val pager: ViewPager = view!!.findViewById(R.id.home_work_pager)
        pager.adapter = pagerAdapter
        // Fetching comes last so that pagerAdapter is initialised before addItems can run.
        presenter.getHomeWorks()
    }

    override fun showPrograss() {
        try {
            // The bar is looked up on each call and any exception is swallowed, so a call after
            // the view is gone does nothing.
            if (view?.findViewById<ProgressBar>(R.id.progress_bar) != null) {
                val loader: ProgressBar? = view?.findViewById(R.id.progress_bar)
                loader?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    override fun hidePrograss() {
        // This is the same guarded lookup as in showPrograss; GONE also frees the bar's layout
        // space.
        try {
            if (view?.findViewById<ProgressBar>(R.id.progress_bar) != null) {
                val loader: ProgressBar? = view?.findViewById(R.id.progress_bar)
                loader?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Today's tab is chosen once the pages exist; an empty pager ignores the choice.
     */
    override fun addItems(list: ArrayList<ArrayList<HomeWorkTT>>) {
        pagerAdapter.addItems(list)
        loadPage()
    }

    override fun showServerErrorResponse(message: String) {
        // The response may arrive after the view is gone
        val pager: ViewPager? = view?.findViewById(R.id.home_work_pager)
        pager?.showToast(message)
    }

    private fun loadPage() {
        // English short day names whatever the device language, so the cases below match.
        val sdf = SimpleDateFormat("EEE", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        // On a Wednesday the format gives "Wed", which selects page 2. On a Sunday, "Sun" falls to
        // else and page 0, Monday, is shown.
        when (sdf.format(calendar.time)) {
            "Mon" -> view?.findViewById<ViewPager>(R.id.home_work_pager)?.setCurrentItem(0, true)
            "Tue" -> view?.findViewById<ViewPager>(R.id.home_work_pager)?.setCurrentItem(1, true)
            "Wed" -> view?.findViewById<ViewPager>(R.id.home_work_pager)?.setCurrentItem(2, true)
            "Thu" -> view?.findViewById<ViewPager>(R.id.home_work_pager)?.setCurrentItem(3, true)
            "Fri" -> view?.findViewById<ViewPager>(R.id.home_work_pager)?.setCurrentItem(4, true)
            "Sat" -> view?.findViewById<ViewPager>(R.id.home_work_pager)?.setCurrentItem(5, true)
            else -> view?.findViewById<ViewPager>(R.id.home_work_pager)?.setCurrentItem(0, true)
        }
    }


}
