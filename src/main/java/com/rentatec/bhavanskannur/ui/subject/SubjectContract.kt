/*
 * Declares the contract for the subject screen: the presenter fetches subjects through
 * getSubjects, and the view shows progress, server errors and the loaded items.
 */
package com.rentatec.bhavanskannur.ui.subject

import com.rentatec.bhavanskannur.data.model.subject.Subject
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface SubjectContract {
    interface View : BaseView {
        fun showProgress()

        fun hideProgress()

        fun showServerErrorResponse(message: String)

        fun addItems(list: ArrayList<Subject>)
    }

    interface Presenter : BasePresenter<View> {
        fun getSubjects()

    }
}
