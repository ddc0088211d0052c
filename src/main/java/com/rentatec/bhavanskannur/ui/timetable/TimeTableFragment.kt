/*
 * Hosts the timetable screen by wiring a tab strip to a view pager, attaching a TimeTableAdapter
 * and asking the injected presenter for data. The presenter calls back into showPrograss, then
 * addItems or showServerErrorResponse, and hidePrograss. addItems hands the lists to the adapter,
 * which then calls setCurrentPage here to jump to today's tab. The adapter must be assigned in
 * setUp before any presenter callback arrives, because addItems reads the lateinit field.
 */
package com.rentatec.bhavanskannur.ui.timetable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.viewpager.widget.ViewPager

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.timetable.TimeTable
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.showToast
import com.google.android.material.tabs.TabLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TimeTableFragment : BasePresenterFragment<TimeTableContract.Presenter>(),
        TimeTableContract.View, TimetableListener {

    /**
     * Koin builds the presenter with this fragment as its argument, so the presenter reports back
     * to this fragment as its view.
     */
    override val presenter: TimeTableContract.Presenter by inject { parametersOf(this) }
    private lateinit var pagerAdapter: TimeTableAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_time_table, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(R.string.timetable))
        setUp()
    }

    override fun setUp() {
        requireView().findViewById<TabLayout>(R.id.tabs)?.setupWithViewPager(requireView().findViewById(R.id.time_table_pager))
        pagerAdapter = TimeTableAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.time_table_pager)?.adapter = pagerAdapter
        pagerAdapter.setCallBack(this)
        // The load starts last, after the adapter and its callback are set, so the reply can reach
        // both.
        presenter.getTimetable()
    }

    override fun showPrograss() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE

    }

    override fun addItems(tabls: ArrayList<ArrayList<TimeTable>>) {
        pagerAdapter.addItems(tabls)
    }

    override fun showServerErrorResponse(message: String) {
        // If the fragment's view is already gone, the safe calls skip the message.
        view?.findViewById<ViewPager>(R.id.time_table_pager)?.showToast(message)
    }

    // Opens the tab of the current weekday, Monday on any other day.
    override fun setCurrentPage() {
        // Formats today with the English locale so the short day names match the branches below
        // whatever the device language; a Wednesday, for example, gives "Wed" and selects page 2.
        val toDay = SimpleDateFormat("EEE", Locale.ENGLISH).format(Calendar.getInstance().time)
        when (toDay) {
            "Mon" -> view?.findViewById<ViewPager>(R.id.time_table_pager)?.setCurrentItem(0, true)
            "Tue" -> view?.findViewById<ViewPager>(R.id.time_table_pager)?.setCurrentItem(1, true)
            "Wed" -> view?.findViewById<ViewPager>(R.id.time_table_pager)?.setCurrentItem(2, true)
            "Thu" -> view?.findViewById<ViewPager>(R.id.time_table_pager)?.setCurrentItem(3, true)
            "Fri" -> view?.findViewById<ViewPager>(R.id.time_table_pager)?.setCurrentItem(4, true)
            "Sat" -> view?.findViewById<ViewPager>(R.id.time_table_pager)?.setCurrentItem(5, true)
            else -> view?.findViewById<ViewPager>(R.id.time_table_pager)?.setCurrentItem(0, true)
        }

    }
}
