/*
 * Defines the assignment screen's two sides: a view that receives assignment lists, progress
 * toggles and server messages, and a presenter bound to that view that loads and deletes
 * assignments.
 */
package com.rentatec.bhavanskannur.ui.assignment

import com.rentatec.bhavanskannur.data.model.assignment.Assignment
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

open interface AssignmentContract {

    interface View : BaseView {
        fun addItems(list: ArrayList<Assignment>)
        fun showPrograss()
        fun hidePrograss()
        fun showServerErrorResponse(message: String)
        fun showServerSuccessResponse(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun getAssignments()
        fun deleteAssignment(id: String)
    }

}
