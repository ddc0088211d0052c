/*
 * Pairs the class test marks view, which takes mark lists, error messages and progress toggles,
 * with a presenter whose getClassTests starts the fetch that feeds them.
 */
package com.rentatec.bhavanskannur.ui.classtest.marks

import com.rentatec.bhavanskannur.data.model.classtest.mark.ClassTestMark
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

import java.util.ArrayList

interface ClassTestMarkContract {
    interface View: BaseView{
        fun addItems(list: ArrayList<ClassTestMark>)
        fun showServerErrorResponse(message:String)
        fun showPrograss()
        fun hidePrograss()
    }
    interface Presenter:BasePresenter<View>{
        fun getClassTests()
    }
}
