/*
 * Defines the two sides of the notice screen: the presenter's getNotices fetch, and the view
 * callbacks it drives to show the list, an error message and progress.
 */
package com.rentatec.bhavanskannur.ui.notice

import com.rentatec.bhavanskannur.data.model.notice.Notice
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface NoticeContract {
    interface View : BaseView {
        fun addItems(list: ArrayList<Notice>)
        fun showServerErrorResponse(message: String)
        fun showProgress()
        fun hideProgress()

    }

    interface Presenter : BasePresenter<View>{
        fun getNotices()
    }
}
