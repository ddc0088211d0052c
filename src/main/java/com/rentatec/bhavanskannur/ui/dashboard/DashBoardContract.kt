/*
 * Pairs the dashboard view and presenter: the presenter loads dashboard data, reads the stored
 * students and records a chosen one.
 */
package com.rentatec.bhavanskannur.ui.dashboard

import com.rentatec.bhavanskannur.data.model.dashboard.DashboardResponse
import com.rentatec.bhavanskannur.data.model.login.Student
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface DashBoardContract {
    interface View : BaseView {
        fun showProgress()
        fun hideProgress()
        fun addItems(response: DashboardResponse)
        fun showServerErrorResponse(message: String)
        fun getStudents(students: ArrayList<Student>)
    }

    interface Presenter : BasePresenter<View> {
        fun getDashData()
        fun getStudents()
        /**
         * The position indexes the student list handed to View.getStudents.
         */
        fun setStudent(position: Int)
    }
}
