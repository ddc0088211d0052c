/*
 * Pairs a presenter whose getStudent starts loading a student record with a view that toggles
 * progress and receives either a Profile or an error message.
 */
package com.rentatec.bhavanskannur.ui.viewprofile

import com.rentatec.bhavanskannur.data.model.profile.Profile
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ViewProfileContract {
    interface Presenter : BasePresenter<View> {
        fun getStudent()
    }

    interface View : BaseView {
        fun showPrograss()
        fun hidePrograss()
        fun showServerErrorResponse(message: String)
        fun showData(student: Profile)
    }

}
