/*
 * Defines the transport receipt screen's contract: the presenter's getReceipts loads receipts, and
 * the view receives them through addItems along with progress and error callbacks.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept

import com.rentatec.bhavanskannur.data.model.payment.transportation.reciept.TransportReceipt
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface TransportReceiptContract {
    interface View : BaseView {
        fun addItems(list: ArrayList<TransportReceipt>)
        fun showPrograss()
        fun hidePrograss()
        fun showServerErrorResponse(message: String)
    }

    interface Presenter : BasePresenter<View> {
        fun getReceipts()
    }
}
