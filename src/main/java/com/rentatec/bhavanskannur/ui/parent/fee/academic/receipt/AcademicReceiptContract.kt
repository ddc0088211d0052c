/*
 * Pairs the receipt screen's view and presenter. The presenter loads receipts for a batch id,
 * which may be null, and answers with the receipts alone or with the batch list as well. It also
 * uses the progress and error calls.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt

import com.rentatec.bhavanskannur.data.model.payment.academic.viewreceipt.AcademicReceipt
import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface AcademicReceiptContract {
    interface View  : BaseView {
        fun addItems(list: ArrayList<AcademicReceipt>)
        fun addItems(
            list: ArrayList<AcademicReceipt>,
            spinnerList: ArrayList<Batch>
        )
        fun showServerErrorResponse(message: String)
        fun showPrograss()
        fun hidePrograss()

    }

    interface Presenter : BasePresenter<View> {
        fun getReceipts(batchId: String?)
    }

}
