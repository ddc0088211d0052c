/*
 * Empty view and presenter contracts that pair the intro fragment with its presenter.
 */
package com.rentatec.bhavanskannur.ui.login.intro

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface IntroContract
{
    interface View : BaseView
    {

    }

    interface Presenter : BasePresenter<View>
    {

    }
}
