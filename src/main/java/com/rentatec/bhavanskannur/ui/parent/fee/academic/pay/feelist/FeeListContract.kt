/*
 * Defines the fee list screen's view and presenter contract. The presenter loads fees by default
 * or for a batch id. The view receives instalment groups, sometimes with a batch list, plus
 * progress and server error messages.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist

import com.rentatec.bhavanskannur.data.model.payment.academic.pay.Fee
import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface FeeListContract {
    interface View : BaseView {
        fun addItems(list: ArrayList<ArrayList<Fee>>)
        fun addItems(list: ArrayList<ArrayList<Fee>>, spinnerList: ArrayList<Batch>)
        fun showServerErrorResponse(message: String)
        fun showProgress()
        fun hideProgress()
    }

    interface Presenter : BasePresenter<View> {
        fun getFees()
        fun getFees(batchId: String)
    }
}
