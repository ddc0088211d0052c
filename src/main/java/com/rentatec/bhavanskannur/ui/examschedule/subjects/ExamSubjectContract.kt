/*
 * Declares the view and presenter roles for the exam subject screen, with nothing added beyond the
 * base interfaces.
 */
package com.rentatec.bhavanskannur.ui.examschedule.subjects

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ExamSubjectContract {

    interface View: BaseView {

    }
    interface Presenter: BasePresenter<View> {


    }
}
