/*
 * Pairs the push screen's view, which receives the message list, with a presenter that loads
 * messages and deletes one by id.
 */
package com.rentatec.bhavanskannur.ui.pushnotification

import android.content.Context

import com.rentatec.bhavanskannur.data.model.pushmsg.PushMsg
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface PushContract {
    interface View: BaseView{
        fun addItems(list: ArrayList<PushMsg>)
    }
    interface Presenter: BasePresenter<View>{
        fun getMsg(context: Context)
        fun deletePush(context: Context, id: Int)

    }
}
