/*
 * Defines the question bank screen's view and presenter pair. The presenter's getQuestions fetches
 * entries, and the view toggles progress, shows server error messages and receives the list.
 */
package com.rentatec.bhavanskannur.ui.questionbank

import com.rentatec.bhavanskannur.data.model.question.QuestionBank
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface QuestionBankContract {
    interface View : BaseView {
        fun showPrograss()
        fun hidePrograss()
        fun showServerErrorResponse(message: String)
        fun addItems(list: ArrayList<QuestionBank>)
    }

    interface Presenter : BasePresenter<View> {
        fun getQuestions()
    }
}
