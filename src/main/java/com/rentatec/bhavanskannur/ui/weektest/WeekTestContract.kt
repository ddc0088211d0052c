/*
 * Defines how the week-test screen and its presenter talk. getWeekTests leads to progress calls on
 * the view, then either addItems with per-day lists or an error message.
 */
package com.rentatec.bhavanskannur.ui.weektest

import com.rentatec.bhavanskannur.data.model.weektest.WeekTest
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface WeekTestContract {

    interface View : BaseView {
        fun addItems(tests: ArrayList<ArrayList<WeekTest>>)
        fun showServerErrorResponse(message: String)
        fun showPrograss()
        fun hidePrograss()
    }

    interface Presenter : BasePresenter<View> {
        fun getWeekTests()
    }
}
