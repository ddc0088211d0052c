/*
 * Pairs the weekly activity screen with its presenter: the presenter fetches the data and drives
 * the view's progress, list and error callbacks, while the view is the presenter's target.
 */
package com.rentatec.bhavanskannur.ui.weeklyactivity

import com.rentatec.bhavanskannur.data.model.weeklyactivity.WeeklyActivity
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface WeeklyActivityContract {
    interface View : BaseView {
        fun addItems(list: ArrayList<WeeklyActivity>)
        fun showServerErrorResponse(message: String)
        fun showPrograss()
        fun hidePrograss()

    }

    interface Presenter : BasePresenter<WeeklyActivityContract.View> {
        fun getWeeklyActivitys()
    }
}
