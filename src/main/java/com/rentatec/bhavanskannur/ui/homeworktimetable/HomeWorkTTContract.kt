/*
 * Pairs the homework screen with its presenter: the presenter's getHomeWorks drives the view's
 * progress, page-list and error callbacks.
 */
package com.rentatec.bhavanskannur.ui.homeworktimetable

import com.rentatec.bhavanskannur.data.model.homeworktimetable.HomeWorkTT
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface HomeWorkTTContract {
    interface View : BaseView {
        /**
         * Each inner list holds the entries for one page.
         */
        fun addItems(list: ArrayList<ArrayList<HomeWorkTT>>)
        fun showServerErrorResponse(message: String)
        fun showPrograss()
        fun hidePrograss()
    }

    interface Presenter : BasePresenter<View> {
        fun getHomeWorks()

    }
}
