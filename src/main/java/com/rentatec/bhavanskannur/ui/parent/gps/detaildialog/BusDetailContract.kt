/*
 * Pairs the bus detail view with its presenter; neither adds anything to its base contract.
 */
package com.rentatec.bhavanskannur.ui.parent.gps.detaildialog

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface BusDetailContract {

    interface View: BaseView {


    }

    interface Presenter: BasePresenter<View>{


    }
}
