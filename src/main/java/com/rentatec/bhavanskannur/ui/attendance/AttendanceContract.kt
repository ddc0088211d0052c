/*
 * Defines the attendance screen's contract: the presenter fetches one month's attendance and the
 * view receives the records, an error message, or progress show and hide calls.
 */
package com.rentatec.bhavanskannur.ui.attendance

import com.rentatec.bhavanskannur.data.model.attendance.Attendance
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

import java.util.ArrayList

interface AttendanceContract {

    interface View:BaseView{
        fun addItems(list: ArrayList<Attendance>)
        fun showServerErrorResponse(message: String)
        fun showProgress()
        fun hideProgress()
    }

    interface Presenter: BasePresenter<View>{
        fun getAttendance(month: String, year: String)
    }

}
