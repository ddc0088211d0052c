/*
 * Presenter for the questions screen. subscribe and unSubscribe only call BasePresenter's versions
 * and add no behaviour of their own.
 */
package com.rentatec.bhavanskannur.ui.classtest.questions

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class QuestionsPresenter(override val view: QuestionsContract.View) :
    QuestionsContract.Presenter,
    BasePresenter<QuestionsContract.View> {
    override fun subscribe() {
        super<BasePresenter>.subscribe()
    }

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }

}
