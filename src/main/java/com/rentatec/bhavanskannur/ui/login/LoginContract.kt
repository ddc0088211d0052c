/*
 * Empty view and presenter contracts that pair the login activity with its presenter.
 */
package com.rentatec.bhavanskannur.ui.login

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface LoginContract
{
    interface View : BaseView
    {

    }

    interface Presenter : BasePresenter<View>
    {

    }
}
