/*
 * Sets the contract for switching the active student: the presenter loads stored students into the
 * view, then records the one picked by list position.
 */
package com.rentatec.bhavanskannur.ui.parent.profileswitch

import com.rentatec.bhavanskannur.data.model.login.Student
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

import java.util.ArrayList

interface SwitchStudentContract {

    interface View: BaseView{
        fun getStudents(students: ArrayList<Student>)
    }

    interface Presenter : BasePresenter<View>{
        fun getStudents()
        fun setStudent(position: Int)
    }
}
