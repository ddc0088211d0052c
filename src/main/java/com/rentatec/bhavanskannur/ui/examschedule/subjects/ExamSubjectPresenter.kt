/*
 * Presenter for the exam subject screen that keeps the view it is built with and passes subscribe
 * and unSubscribe straight to the BasePresenter defaults.
 */
package com.rentatec.bhavanskannur.ui.examschedule.subjects

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class ExamSubjectPresenter(override val view: ExamSubjectContract.View): BasePresenter<ExamSubjectContract.View>,
    ExamSubjectContract.Presenter{

    override fun subscribe() = super<BasePresenter>.subscribe()
    override fun unSubscribe() = super<BasePresenter>.unSubscribe()
}
