/*
 * Pairs a view and presenter for the message menu with no extra members.
 */
package com.rentatec.bhavanskannur.ui.message

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface MessageContract {

    interface View:BaseView

    interface Presenter:BasePresenter<View>
}
