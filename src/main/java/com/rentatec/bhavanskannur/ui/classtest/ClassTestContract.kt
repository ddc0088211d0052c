/*
 * Pairs the class test screen's presenter and view. The presenter loads and deletes tests, and the
 * view receives the loaded list, shows and hides progress, and displays the server's success or
 * error messages.
 */
package com.rentatec.bhavanskannur.ui.classtest

import com.rentatec.bhavanskannur.data.model.classtest.ClassTest
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ClassTestContract {
    interface Presenter : BasePresenter<View> {
        fun getClassTests()
        fun deleteClassTest(testId: String)
    }

    interface View : BaseView {
        fun hideProgress()
        fun showProgress()
        fun showServerErrorResponse(message: String)
        fun addItems(
            classTests: ArrayList<ClassTest>
        )
        fun showServerSuccessResponse(message: String)

    }
}
