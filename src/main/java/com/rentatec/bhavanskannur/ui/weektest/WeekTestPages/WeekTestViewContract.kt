/*
 * Pairs a view type and a presenter type for the week-test page, each extending the shared base
 * contracts.
 */
package com.rentatec.bhavanskannur.ui.weektest.WeekTestPages

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface WeekTestViewContract {

    interface View : BaseView

    interface Presenter  : BasePresenter<View>

}
