package com.rentatec.bhavanskannur.ui.examschedule.subjects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.exam.Exams
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [ExamSubjectsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ExamSubjectsFragment : BasePresenterFragment<ExamSubjectContract.Presenter>(), ExamSubjectContract.View {
    //presenter
    override val presenter: ExamSubjectContract.Presenter by inject { parametersOf(this) }

    //for adapter
    private val adapter: ExamSubjectAdapter by inject { parametersOf(this) }

    private var exams: ArrayList<Exams>?=null

    override fun closePage() {
        super.closePage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The exam list is read from the arguments only. A fragment not built through
            // newInstance leaves it null.
            exams = it.getParcelableArrayList(ARG_PARAM1)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exam_subjects, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }
    override fun setUp() {
        // The adapter is attached to the list before it is filled, so the refresh in addItems
        // reaches the list.
        requireView().findViewById<RecyclerView>(R.id.rv_exam_subject).apply {
            adapter=this@ExamSubjectsFragment.adapter
            // This throws if no exam list was passed in the arguments.
            this@ExamSubjectsFragment.adapter.addItems(requireContext(), exams!!)
        }
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment ExamSubjectsFragment.
         */
        @JvmStatic
        fun newInstance(param1: ArrayList<Exams>) =
            ExamSubjectsFragment().apply {
                // The list travels as a parcelable argument so it survives the fragment being
                // recreated.
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PARAM1, param1)
                }
            }
    }
}
