/*
 * Backs the homework pager: each inner list of HomeWorkTT becomes one page fragment, titled by its
 * position from a fixed list of six weekdays. Data arrives through addItems, which swaps the whole
 * set and tells the pager to rebuild.
 */
package com.rentatec.bhavanskannur.ui.homeworktimetable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.rentatec.bhavanskannur.data.model.homeworktimetable.HomeWorkTT
import com.rentatec.bhavanskannur.ui.homeworktimetable.hwpages.HomeWorkTTViewFragment

class HomeWorkTTAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private var homeWorks: ArrayList<ArrayList<HomeWorkTT>> = ArrayList()
    private val title: Array<String> = arrayOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")

    override fun getItem(position: Int): Fragment {
        return HomeWorkTTViewFragment.newInstance(homeWorks[position])
    }

    override fun getCount(): Int {
        return homeWorks.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return title[position]
    }

    fun addItems(tables: ArrayList<ArrayList<HomeWorkTT>>) {
        // Clearing first means the new set replaces the old one, so repeated loads never duplicate
        // pages.
        homeWorks.clear()
        homeWorks.addAll(tables)
        notifyDataSetChanged()
    }
}
