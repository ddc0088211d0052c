/*
 * Defines the contract between the to-do screen and its presenter: the presenter loads items and
 * deletes them by id, and the view shows the list, server messages and progress.
 */
package com.rentatec.bhavanskannur.ui.todo

import com.rentatec.bhavanskannur.data.model.todo.ToDo
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface TodoContract {
    interface View: BaseView {
        fun addItems(list : ArrayList<ToDo>)
        fun showServerErrorResponse(message : String)
        fun showServerSuccessResponse(message : String)
        fun showPrograss()
        fun hidePrograss()
    }
    interface Presenter: BasePresenter<View> {
        fun getTodo()
        fun deleteTodo(id : String)
    }
}
