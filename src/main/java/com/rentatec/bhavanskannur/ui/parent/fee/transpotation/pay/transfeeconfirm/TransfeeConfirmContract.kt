/*
 * Defines how the transport fee confirmation screen and its presenter talk: the presenter fetches
 * fee lines for two terms, and the view shows progress, errors, and the lines with their total.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeeconfirm

import android.content.Context

import com.rentatec.bhavanskannur.data.model.payment.transportation.pay.TransConfirm
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface TransfeeConfirmContract {

    interface Presenter : BasePresenter<View> {
        /**
         * term1 and term2 are the two values the fragment reads from its arguments.
         */
        fun getFeeConfirm(context: Context,term1: Int, term2: Int)
    }

    interface View : BaseView {

        fun showServerErrorResponse(message: String)

        fun showProgress()

        fun hideProgress()

        fun addItems(list: ArrayList<TransConfirm>,total: String)
    }
}
