/*
 * Shows one page of timetable entries passed in as a Parcelable list argument. newInstance stores
 * the list in the arguments Bundle, onCreate reads it back into tables, and onViewCreated calls
 * setUp. setUp builds the adapter, attaches it to the RecyclerView and loads tables into it. The
 * presenter is injected lazily with this fragment as its parameter.
 */
package com.rentatec.bhavanskannur.ui.timetable.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.timetable.TimeTable
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"

class TimeTableViewFragment : BasePresenterFragment<TimeTableViewContract.Presenter>(),TimeTableViewContract.View {
    /**
     * Null until onCreate reads the arguments; setUp dereferences it, so the fragment must be
     * created through newInstance.
     */
    private var tables: ArrayList<TimeTable>? = null

    lateinit var adapter:TimeTableViewAdapter
    /**
     * Koin resolves the presenter on first access, passing this fragment in as the injection
     * parameter.
     */
    override val presenter:TimeTableViewContract.Presenter by inject{ parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tables?.clear()
        arguments?.let {
            // Reads the list back under the same key newInstance used to store it.
            tables = it.getParcelableArrayList(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_time_table_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * Must run after the view exists, because it looks up the RecyclerView through view!!.
     */
    override fun setUp() {
        adapter = TimeTableViewAdapter()

        view!!.findViewById<RecyclerView>(R.id.rv_time_table)?.adapter = adapter
        adapter.addItems(tables!!)

    }

    override fun closePage() {
        super.closePage()
    }

    companion object {
        /**
         * Wraps the list in the arguments Bundle so onCreate can recover it after the fragment is
         * recreated.
         */
        fun newInstance(param1: ArrayList<TimeTable>) =
            TimeTableViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PARAM1, param1)
                }
            }
    }
}
