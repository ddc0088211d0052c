/*
 * Displays one page of homework timetable entries handed in through the fragment's arguments.
 * newInstance stores the list as a parcelable array under ARG_PARAM1, and onCreate reads it back.
 * onViewCreated then calls setUp, which builds the adapter, attaches it to the RecyclerView and
 * loads the list. The presenter is injected through Koin with this fragment passed as its view.
 */
package com.rentatec.bhavanskannur.ui.homeworktimetable.hwpages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.homeworktimetable.HomeWorkTT
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class HomeWorkTTViewFragment : BasePresenterFragment<HomeWorkTTViewContract.Presenter>(), HomeWorkTTViewContract.View {
    /**
     * Stays null when there are no arguments or no list under the key; the adapter then shows only
     * its placeholder row.
     */
    private var homeWorks: ArrayList<HomeWorkTT>? = null
    override val presenter by inject<HomeWorkTTViewContract.Presenter> { parametersOf(this) }
    lateinit var adapter: HomeWorkTTViewAdapter




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read here, before the view exists, so setUp can load it once the RecyclerView is
            // inflated.
            homeWorks = it.getParcelableArrayList(ARG_PARAM1)}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_work_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        adapter = HomeWorkTTViewAdapter()

        requireView().findViewById<RecyclerView>(R.id.rv_hw_view).run {
            // The qualified reference is needed because inside run the bare name adapter means the
            // RecyclerView's own property.
            adapter = this@HomeWorkTTViewFragment.adapter
        }
        // Runs after the adapter is attached, so notifyDataSetChanged in addItems refreshes the
        // visible list.
        homeWorks?.let { adapter.addItems(it) }
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: ArrayList<HomeWorkTT>): HomeWorkTTViewFragment{
            return HomeWorkTTViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PARAM1, param1)

                }
            }
        }
    }
}
