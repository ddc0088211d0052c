/*
 * Pairs the fee screen's view and presenter types, adding no members beyond BaseView and
 * BasePresenter.
 */
package com.rentatec.bhavanskannur.ui.parent.fee

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface FeeContract {
    interface View : BaseView
    interface Presenter : BasePresenter<View>
}
