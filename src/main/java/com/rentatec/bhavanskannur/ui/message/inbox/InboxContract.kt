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
         * Called with the reply's inbox list when the server accepts the session.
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
