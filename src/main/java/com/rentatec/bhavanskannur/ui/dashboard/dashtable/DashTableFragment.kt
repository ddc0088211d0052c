/*
 * Shows one page's list of timetable entries as numbered rows. newInstance puts the list in the
 * argument bundle, onCreate reads it back, and once the view exists setUp attaches a
 * DashViewAdapter to the RecyclerView and fills it. The presenter comes from Koin with this
 * fragment passed in.
 */
package com.rentatec.bhavanskannur.ui.dashboard.dashtable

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

/**
 * A simple [Fragment] subclass.
 */
class DashTableFragment : BasePresenterFragment<DashTableContract.Presenter>(),
    DashTableContract.View {

    private var tables: ArrayList<TimeTable>? = null
    /**
     * Resolved lazily by Koin on first use, passing this fragment as the injection parameter.
     */
    override val presenter by inject<DashTableContract.Presenter>{ parametersOf(this) }
    lateinit var adapter: DashViewAdapter


    override fun closePage() {
        // Delegates to the closePage inherited through DashTableContract.View.
        super<DashTableContract.View>.closePage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads back the list that newInstance stored under ARG_PARAM1.
            tables = it.getParcelableArrayList(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dash_table, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        adapter = DashViewAdapter()
        view?.findViewById<RecyclerView>(R.id.rv_dash_time_table)?.adapter = adapter
        // setUp runs from onViewCreated, after onCreate has read tables from the arguments.
        adapter.addItems(tables!!)
    }


    companion object {

        fun newInstance(param1: ArrayList<TimeTable>) =
            DashTableFragment().apply {
                arguments = Bundle().apply {
                    // The list travels as a parcelable array list, so it is rebuilt from the
                    // bundle rather than shared with the caller.
                    putParcelableArrayList(ARG_PARAM1, param1)
                }
            }
    }
}
