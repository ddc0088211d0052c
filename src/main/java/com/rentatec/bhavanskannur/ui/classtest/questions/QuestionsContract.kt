/*
 * Pairs a view and a presenter for the questions screen and adds nothing to their base interfaces.
 */
package com.rentatec.bhavanskannur.ui.classtest.questions

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface QuestionsContract {
    interface View : BaseView

    interface Presenter : BasePresenter<QuestionsContract.View>

}
