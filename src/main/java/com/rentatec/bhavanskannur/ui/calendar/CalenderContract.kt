/*
 * Defines the calendar screen's contract: the presenter's getEvents loads events, and the view
 * takes them through addItems, shows error messages and toggles a progress indicator.
 */
package com.rentatec.bhavanskannur.ui.calendar

import com.rentatec.bhavanskannur.data.model.calendar.Calendar
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface CalenderContract {
    interface View : BaseView {
        fun addItems(list: ArrayList<Calendar>)
        fun showServerErrorResponse(message: String)
        fun showProgress()
        fun hideProgress()
    }

    interface Presenter : BasePresenter<View> {
        fun getEvents()
    }
}
