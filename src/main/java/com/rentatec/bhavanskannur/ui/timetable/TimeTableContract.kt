/*
 * Pairs a presenter that starts one timetable load with a view that toggles progress and receives
 * either the per-day lists or an error message.
 */
package com.rentatec.bhavanskannur.ui.timetable

import com.rentatec.bhavanskannur.data.model.timetable.TimeTable
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface TimeTableContract {
    interface Presenter : BasePresenter<View> {
        fun getTimetable()
    }

    interface View : BaseView {
        fun showPrograss()
        fun hidePrograss()
        fun addItems(tabls: ArrayList<ArrayList<TimeTable>>)
        fun showServerErrorResponse(message: String)
    }
}
