package com.rentatec.bhavanskannur.ui.dashboard.dashtable

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.rentatec.bhavanskannur.data.model.timetable.TimeTable
import com.rentatec.bhavanskannur.ui.dashboard.DashBoardFragment
import com.rentatec.bhavanskannur.ui.timetable.TimetableListener

class DashTableAdapter(fm:FragmentManager) : FragmentStatePagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    private var timeTables: ArrayList<ArrayList<TimeTable>>  = ArrayList()
    /**
     * One label per page in order; getPageTitle indexes this directly, so more than six day lists
     * would throw on the seventh title.
     */
    private val title = arrayOf("M", "T", "W", "T", "F", "S")

    private var listener: TimetableListener? = null

    /** True while addItems replaces the day lists, so the pages built from the old lists go. */
    private var replacing = false

    override fun getItem(position: Int): Fragment {
        return DashTableFragment.newInstance(timeTables[position])
    }

    override fun getCount(): Int {
        return timeTables.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return title[position]
    }


    /**
     * Replaces all pages, then tells the listener so it can pick the current page once the count
     * is updated.
     */
    fun addItems(tables: ArrayList<ArrayList<TimeTable>>){
        timeTables.clear()
        timeTables.addAll(tables)
        replacing = true
        notifyDataSetChanged()
        replacing = false
        listener?.setCurrentPage()
    }

    fun setCallBack(listener: DashBoardFragment){
        this.listener = listener
    }

    /** Every page is rebuilt from the new lists when they are replaced. */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    /**
     * Pages are never removed when swiped away; only a replacement of the lists drops them, so
     * that new pages are made from the new lists.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (replacing) super.destroyItem(container, position, obj)
    }
}
