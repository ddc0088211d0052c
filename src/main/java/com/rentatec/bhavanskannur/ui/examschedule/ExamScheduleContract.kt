/*
 * Defines the two sides of the exam screen: a presenter that fetches exams, and a view that shows
 * progress, receives the schedule list or shows a server error message.
 */
package com.rentatec.bhavanskannur.ui.examschedule

import com.rentatec.bhavanskannur.data.model.exam.Examschedule
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ExamScheduleContract {
    interface Presenter : BasePresenter<View> {
        fun getExams()
    }
    interface View : BaseView{
        fun showPrograss()
        fun hidePrograss()
        fun addItems(list: ArrayList<Examschedule>)
        fun showServerErrorResponse(message : String)
    }
}
