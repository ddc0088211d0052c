/*
 * Hosts the exam schedule list and links the host activity, the presenter and the adapter. Once
 * the view exists, setUp attaches the adapter, registers this fragment as the adapter's tap
 * callback and asks the presenter to load. Results come back through addItems or
 * showServerErrorResponse, with the progress hooks around the request. Card taps send the tapped
 * schedule's exams up to the host activity. That activity must implement this fragment's
 * ExamCallBack, or attaching fails.
 */
package com.rentatec.bhavanskannur.ui.examschedule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.exam.Exams
import com.rentatec.bhavanskannur.data.model.exam.Examschedule
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import kotlinx.android.synthetic.main.fragment_exam_schedule.*
import kotlinx.android.synthetic.main.fragment_exam_schedule.view.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ExamScheduleFragment : BasePresenterFragment<ExamScheduleContract.Presenter>(), ExamScheduleContract.View, ExamScheduleAdapter.ExamCallBack {

    private var listener: ExamCallBack? = null
    /**
     * Koin receives this fragment as a parameter, so the presenter reports back to this fragment
     * as its view.
     */
    override val presenter : ExamScheduleContract.Presenter by inject { parametersOf(this) }
    private val adapter : ExamScheduleAdapter by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exam_schedule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity!!.title = getString(R.string.exam)
        setUp()
    }

    /**
     * Enter and exit both slide to the left; only the enter flag passed to MoveAnimation differs.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        else MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
    }

    /**
     * The adapter and its callback are set before the request starts, so a response has a list to
     * fill and taps have somewhere to go.
     */
    override fun setUp() {
        rv_exam.adapter = adapter
        adapter.setCallBack(this)
        presenter.getExams()
    }

    override fun addItems(list: ArrayList<Examschedule>) {
        try {
            // requireContext throws if the fragment is no longer attached when the response
            // arrives; the result is then dropped.
            adapter.addItems(requireContext(), list)
        }catch (e: Exception){}
    }

    override fun showServerErrorResponse(message: String) {
       view?.rv_exam?.showToast(message)
    }

    /**
     * listener is null before onAttach and after onDetach, so taps in those periods are ignored.
     */
    override fun getExamList(list: ArrayList<Exams>) {
        listener?.examList(list)
    }

    override fun showPrograss() {
        try {
            // requireView throws once the view is gone, and the catch turns that into no change.
            if (requireView().progress_bar != null) {
                requireView().progress_bar!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    override fun hidePrograss() {
        try {
            if (requireView().progress_bar != null) {
                requireView().progress_bar!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The host must implement this fragment's ExamCallBack, not the adapter's, or a
     * RuntimeException is thrown on attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ExamCallBack) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface ExamCallBack{
        fun examList(list : ArrayList<Exams>)
    }
}
