/*
 * Pairs the timetable page's view and presenter types, adding nothing beyond BaseView and
 * BasePresenter.
 */
package com.rentatec.bhavanskannur.ui.timetable.pages

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface TimeTableViewContract {
    interface View:BaseView
    interface Presenter:BasePresenter<View>
}
