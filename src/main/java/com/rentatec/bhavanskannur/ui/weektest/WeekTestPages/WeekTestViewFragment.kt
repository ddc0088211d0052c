package com.rentatec.bhavanskannur.ui.weektest.WeekTestPages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.weektest.WeekTest
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [WeekTestViewFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WeekTestViewFragment : BasePresenterFragment<WeekTestViewContract.Presenter>(), WeekTestViewContract.View {
    /**
     * The fragment passes itself to the presenter's constructor through Koin parameters.
     */
    override val presenter: WeekTestViewContract.Presenter by inject{ parametersOf(this)}
    private var weekTests: ArrayList<WeekTest>? = null
    lateinit var adapter: WeekTestViewAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Tests arrive only through arguments; without them the list stays null and the
            // adapter shows its empty row.
            weekTests = it.getParcelableArrayList(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_week_test_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }


    /**
     * Runs from onViewCreated, so requireView() has a view to search here.
     */
    override fun setUp() {
        // A fresh adapter is made each time the view is created, so it never holds a list from an
        // earlier view.
        adapter = WeekTestViewAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_week_test)
        recyclerView.adapter = adapter
        // Null tests are skipped, leaving the adapter's empty row in place.
        weekTests.let {
            if (it != null) {
                adapter.addItems(it)
            }
        }

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment WeekTestViewFragment.
         */
        @JvmStatic
        fun newInstance(param1: ArrayList<WeekTest>) =
            WeekTestViewFragment().apply {
                // Stored under ARG_PARAM1, the key onCreate reads back; ARG_PARAM2 is never
                // written.
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PARAM1, param1)
                }
            }
    }
}
