/*
 * Defines how the result screen and its presenter talk. The presenter loads batches and the
 * results for a term and batch, and the view shows progress, errors, the batch list and the
 * results.
 */
package com.rentatec.bhavanskannur.ui.result

import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch
import com.rentatec.bhavanskannur.data.model.result.ResultResponse
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface ResultContract {

    interface Presenter : BasePresenter<View> {

        fun getResult(term: String, batch: String)

        fun getBatchList()
    }

    interface View : BaseView {

        fun showProgress()

        fun hideProgress()

        fun showServerErrorResponse(message: String)

        /**
         * The response may be null; the implementing view decides how to treat that.
         */
        fun addItems(response: ResultResponse?)

        fun addBatchItems(response: ArrayList<Batch>)
    }
}
