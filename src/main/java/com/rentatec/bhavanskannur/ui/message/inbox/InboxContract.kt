package com.rentatec.bhavanskannur.ui.message.inbox

import com.rentatec.bhavanskannur.data.model.message.Inbox
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

/**
 * Contract between the inbox screen and its presenter.
 */
interface InboxContract {

    interface View : BaseView {

        /**
         * The list may be null, so implementations must handle a missing list.
         */
        fun addItems(list: ArrayList<Inbox>)

        fun showServerErrorResponse(message : String)

        fun showPrograss()

        fun hidePrograss()


    }

    interface Presenter : BasePresenter<View>{

        fun getInboxItems()

    }

}
