/*
 * Feeds a tabbed pager with one page per day. Each inner list of week tests becomes a
 * WeekTestViewFragment, and its tab title comes from a fixed six-day array by position. addItems
 * swaps in the whole set and notifies the pager, which then rebuilds its pages.
 */
package com.rentatec.bhavanskannur.ui.weektest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.rentatec.bhavanskannur.data.model.weektest.WeekTest
import com.rentatec.bhavanskannur.ui.weektest.WeekTestPages.WeekTestViewFragment

class WeekTestAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return WeekTestViewFragment.newInstance(weekTests[position])
    }

    override fun getCount(): Int {
        return weekTests.size
    }

    private var weekTests = arrayListOf<ArrayList<WeekTest>>()
    private val title = arrayOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")
    override fun getPageTitle(position: Int): CharSequence? {
        return title[position]
    }

    fun addItems(tables: ArrayList<ArrayList<WeekTest>>) {
        // Clearing first means an empty response leaves zero pages instead of the previous data.
        weekTests.clear()
        weekTests.addAll(tables)
        notifyDataSetChanged()
    }
}
