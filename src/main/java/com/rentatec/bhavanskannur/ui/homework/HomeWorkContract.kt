/*
 * Defines the homework screen's two roles: the presenter fetches and deletes homework, and the
 * view gets lists, progress state and server messages.
 */
package com.rentatec.bhavanskannur.ui.homework

import com.rentatec.bhavanskannur.data.model.homework.HomeWork
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface HomeWorkContract {
    interface View : BaseView {

        /**
         * The fragment stores list as current homework and allList as history.
         */
        fun addItems(list: ArrayList<HomeWork>, allList: ArrayList<HomeWork>)
        fun showServerErrorResponse(message: String)
        fun showServerSuccessResponse(message: String)
        fun showPrograss()
        fun hidePrograss()

    }

    interface Presenter : BasePresenter<View> {

        fun getHomeWorks()
        fun deleteHomeWorks(id: String)

    }
}
