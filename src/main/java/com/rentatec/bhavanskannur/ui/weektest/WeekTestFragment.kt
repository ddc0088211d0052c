/*
 * Hosts the week-test screen: a tab strip bound to a pager whose adapter holds one page per day.
 * Once the view exists, setUp wires the tabs, pager and adapter, then asks the Koin-injected
 * presenter for data. The presenter answers through the View callbacks: it toggles the progress
 * bar, replaces the pages or shows an error toast. After new pages arrive, the pager jumps to
 * today's tab.
 */
package com.rentatec.bhavanskannur.ui.weektest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.weektest.WeekTest
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_week_test.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class WeekTestFragment : BasePresenterFragment<WeekTestContract.Presenter>(), WeekTestContract.View {
    /**
     * Assigned only in setUp, so addItems must not run before setUp has completed.
     */
    lateinit var pagerAdapter: WeekTestAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_week_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity!!.setTitle(getString(R.string.weektest))

        // Runs here rather than in onCreateView because the synthetic view references need the
        // inflated layout.
        setUp()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {

        return if (enter) {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
    }

    override fun setUp() {
        // Binding tabs to the pager makes their labels come from the adapter's getPageTitle.
        tabs_weektest.setupWithViewPager(week_test_pager)
        pagerAdapter = WeekTestAdapter(childFragmentManager)
        week_test_pager.adapter = pagerAdapter
        // Called last, after pagerAdapter is assigned, because the response path calls addItems,
        // which touches that lateinit field.
        presenter.getWeekTests()
    }

    /**
     * Built lazily on first use, with this fragment passed to Koin as the presenter's view
     * parameter.
     */
    override val presenter: WeekTestContract.Presenter by inject { parametersOf(this) }

    /**
     * The whole set of pages is replaced on every response, then today's tab is chosen.
     */
    override fun addItems(tests: ArrayList<ArrayList<WeekTest>>) {
        pagerAdapter.addItems(tests)
        loadPage()
    }

    override fun showServerErrorResponse(message: String) {
        // The safe call skips the toast when the response arrives after the view is gone and the
        // pager reference is null.
        week_test_pager?.showToast(message)
    }

    override fun showPrograss() {

        try {
            // The null check covers callbacks that arrive once the layout has been torn down.
            if (progress_bar != null)
                progress_bar.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    override fun hidePrograss() {

        try {
            if (progress_bar != null)
                progress_bar.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    // Opens the tab of the current weekday; Sunday and anything else falls back to Monday.
    private fun loadPage() {

        // English short day names whatever the device language, so the cases below match.
        val sdf = SimpleDateFormat("EEE", Locale.ENGLISH)
        // For example, on a Wednesday the format yields "Wed", so the pager animates to index 2,
        // the third tab.
        when (sdf.format(Calendar.getInstance().time)) {


            "Mon" -> week_test_pager?.setCurrentItem(0, true)
            "Tue" -> week_test_pager?.setCurrentItem(1, true)
            "Wed" -> week_test_pager?.setCurrentItem(2, true)
            "Thu" -> week_test_pager?.setCurrentItem(3, true)
            "Fri" -> week_test_pager?.setCurrentItem(4, true)

            "Sat" -> week_test_pager?.setCurrentItem(5, true)
            else
            -> week_test_pager?.setCurrentItem(0, true)


        }


    }
}
