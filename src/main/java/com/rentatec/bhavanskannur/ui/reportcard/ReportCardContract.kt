/*
 * Links the report card screen to its presenter: the presenter loads batches and then the reports
 * of a chosen batch, and the view receives those lists, error messages and progress changes.
 */
package com.rentatec.bhavanskannur.ui.reportcard

import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch
import com.rentatec.bhavanskannur.data.model.report.Report
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

import java.util.ArrayList

interface ReportCardContract {
    interface View : BaseView {
        fun showServerErrorResponse(message: String)
        fun addItems(list: ArrayList<Report>)
        fun addBatchItems(response: ArrayList<Batch>)
        fun showProgress()
        fun hideProgress()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * batch is a batch id; the fragment passes the id of the selected spinner entry.
         */
        fun getReports(batch: String)
        fun getBatchList()
    }
}
