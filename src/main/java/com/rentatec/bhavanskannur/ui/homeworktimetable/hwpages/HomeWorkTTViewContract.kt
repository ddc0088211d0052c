/*
 * Pairs the homework timetable page's view and presenter types, adding nothing beyond their base
 * interfaces.
 */
package com.rentatec.bhavanskannur.ui.homeworktimetable.hwpages

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface HomeWorkTTViewContract {

    interface View : BaseView

    interface Presenter : BasePresenter<View>
}
