/*
 * Declares the calls between the sent-items screen and its presenter: the presenter loads the
 * list, and the view shows progress, the items or a server error message.
 */
package com.rentatec.bhavanskannur.ui.message.sentitem

import com.rentatec.bhavanskannur.data.model.message.Sent
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface SentContract {
    interface View:BaseView{
        fun addItems(list: ArrayList<Sent>)
        fun showPrograss()
        fun hidePrograss()
        fun showServerErrorResponse(message:String)
    }
    interface Presenter:BasePresenter<View>{
        fun getSentItems()
    }
}
