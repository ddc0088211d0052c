/*
 * Presenter that reads and deletes push messages through a ChinmayaDb built fresh from the given
 * context on each call, handing query results straight to the view's addItems.
 */
package com.rentatec.bhavanskannur.ui.pushnotification

import android.content.Context

import com.rentatec.bhavanskannur.data.db.ChinmayaDb
import com.rentatec.bhavanskannur.ui.base.BasePresenter

class PushPresenter: BasePresenter<PushContract.View>, PushContract.Presenter{
    override val view: PushContract.View
    constructor(view: PushContract.View){
        this.view = view
    }

    override fun getMsg(context: Context) {
        view.addItems(ChinmayaDb(context).queryMessages())
    }

    override fun deletePush(context: Context, id: Int) {
        ChinmayaDb(context).deleteData(id)
    }


}
