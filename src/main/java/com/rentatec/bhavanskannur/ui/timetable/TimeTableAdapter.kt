/*
 * Supplies a view pager with one page per inner list in timeTabls, each titled by its index from a
 * fixed weekday array. addItems replaces the whole list, tells the pager the data changed, then
 * asks the registered listener to pick the page to show. setCallBack must run before the first
 * load for that page choice to happen.
 */
package com.rentatec.bhavanskannur.ui.timetable

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.rentatec.bhavanskannur.data.model.timetable.TimeTable
import com.rentatec.bhavanskannur.ui.timetable.pages.TimeTableViewFragment

class TimeTableAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Titles by page index: page 0 is Monday and page 5 is Saturday.
     */
    private val title: Array<String> = arrayOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    private var timeTabls: ArrayList<ArrayList<TimeTable>> = arrayListOf()
    private var listener: TimetableListener? = null

    override fun getItem(position: Int) = TimeTableViewFragment.newInstance(timeTabls[position])

    override fun getCount() = timeTabls.size

    override fun getPageTitle(position: Int): CharSequence? {
        return title[position]
    }

    fun addItems(tables: ArrayList<ArrayList<TimeTable>>) {
        timeTabls.clear()
        timeTabls.addAll(tables)
        notifyDataSetChanged()
        listener?.setCurrentPage()
    }

    // Pages are never removed from the pager once created.
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

    fun setCallBack(listener: TimeTableFragment) {
        this.listener = listener
    }
}
