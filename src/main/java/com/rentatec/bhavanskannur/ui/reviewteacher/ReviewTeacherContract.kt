/*
 * Declares both sides of the teacher review screen. The presenter loads teachers and submits a
 * review, and the view receives the teacher list, success or error messages, and progress toggles.
 */
package com.rentatec.bhavanskannur.ui.reviewteacher

import com.rentatec.bhavanskannur.data.model.rating.Teacher
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView
import java.util.ArrayList

interface ReviewTeacherContract {
    interface Presenter : BasePresenter<View> {
        fun getTeacherList()
        fun submitReview(teacherId:String, review:String, rating:Int)
    }
    interface View : BaseView {
        fun loadTeacherSpinner(list: ArrayList<Teacher>)
        fun showServerErrorResponse(message: String)
        fun showServerSuccessResponse(message: String)
        fun showPrograss()
        fun hidePrograss()
    }
}
