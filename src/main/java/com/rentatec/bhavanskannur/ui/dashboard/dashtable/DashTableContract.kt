/*
 * Pairs the view and presenter types for one timetable page, adding nothing to their bases.
 */
package com.rentatec.bhavanskannur.ui.dashboard.dashtable

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface DashTableContract {

    interface View : BaseView {
    }

    interface Presenter : BasePresenter<View> {
    }
}
