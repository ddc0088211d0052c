/*
 * Pairs the profile screen's view and presenter contracts, which add nothing beyond their base
 * interfaces.
 */
package com.rentatec.bhavanskannur.ui.profile

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ProfileContract {

    interface View : BaseView {

    }


    interface Presenter: BasePresenter<View>{
    }

}
