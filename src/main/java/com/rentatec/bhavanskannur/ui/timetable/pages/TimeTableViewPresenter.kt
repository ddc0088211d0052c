/*
 * Presenter for the timetable page; it keeps its view and forwards subscribe and unSubscribe to
 * BasePresenter's defaults unchanged.
 */
package com.rentatec.bhavanskannur.ui.timetable.pages

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class TimeTableViewPresenter( override val view: TimeTableViewContract.View):BasePresenter<TimeTableViewContract.View>,TimeTableViewContract.Presenter {
    override fun subscribe() {
        super<BasePresenter>.subscribe()
    }

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }
}
