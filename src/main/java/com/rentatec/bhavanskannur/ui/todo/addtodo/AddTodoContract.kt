/*
 * Pairs the add-to-do dialog, which shows progress and server messages, with a presenter that
 * submits a title, details and date.
 */
package com.rentatec.bhavanskannur.ui.todo.addtodo

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface AddTodoContract {

    interface View : BaseView {
        fun showPrograss()
        fun hidePrograss()
        fun showServerSuccessResponse(message: String)
        fun showServerErrorResponse(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun addTodo(title:String, details:String, date:String)
    }
}
