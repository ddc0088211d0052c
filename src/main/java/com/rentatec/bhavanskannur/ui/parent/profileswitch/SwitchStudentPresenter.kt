/*
 * Reads the student list from shared preferences for the switch dialog and saves the chosen
 * student as the default.
 */
package com.rentatec.bhavanskannur.ui.parent.profileswitch

import com.rentatec.bhavanskannur.data.preference.SharedPrefManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SwitchStudentPresenter(override val view: SwitchStudentContract.View) : SwitchStudentContract.Presenter,
    KoinComponent {

    private val sharedPrefManager : SharedPrefManager by inject()

    override fun getStudents() {
        val datas = sharedPrefManager.studentList
        view.getStudents(datas)
    }

    /**
     * The list is read again from preferences, and the entry at position is used. An out-of-range
     * position throws an IndexOutOfBoundsException.
     */
    override fun setStudent(position: Int) {
        val datas = sharedPrefManager.studentList
        sharedPrefManager.setDefaultStudent(datas[position].id,
            datas[position].name,datas[position].current_class,
            datas[position].img_url,datas[position].class_type,datas[position].base_url)
    }
}
