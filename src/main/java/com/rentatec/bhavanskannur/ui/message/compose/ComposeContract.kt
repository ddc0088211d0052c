/*
 * Defines the compose screen's round trip: the presenter fetches teachers and sends messages, and
 * the view shows progress, server replies and the teacher list.
 */
package com.rentatec.bhavanskannur.ui.message.compose

import com.rentatec.bhavanskannur.data.model.message.ComposeSpinner
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ComposeContract{

    interface View:BaseView{

        fun showPrograss()

        fun hidePrograss()

        fun showServerSuccessResponse(message: String)

        fun showServerErrorResponse(message: String)

        fun loadTeacherSpinner(list: ArrayList<ComposeSpinner>)
    }

    interface Presenter:BasePresenter<View>{

        /**
         * to receives the fragment's teachId, the user_id of the teacher picked in the spinner.
         */
        fun composeMsg(to:String, subject: String, body: String)

        fun getTeacherList()
    }
}
