/*
 * Defines the two sides of the fee payment screen. The presenter requests payment data and later
 * submits the gateway's result to the server. It answers the view through progress, item and
 * message callbacks.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feepay

import android.content.Context
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeCollection
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface PayuMoneyContract {

    interface View : BaseView {

        /**
         * Receives the server's reply to the payment data request as an unparsed string.
         */
        fun getItems(data: String)

        fun showProgress()

        fun hideProgress()

        fun showSuccessResponse(message: String)

        fun showServerErrorResponse(message: String)

    }

    interface Presenter : BasePresenter<View> {

        fun getFeePayData(context: Context, fees: ArrayList<FeeCollection>, method: String)

        fun checkResponse(
            status: String,
            firstname: String,
            amount: String,
            txnid: String,
            hash: String,
            productinfo: String,
            email: String,
            transactionId: String
        )

        /**
         * Works like the other overload, but also sends additionalCharges to the server.
         */
        fun checkResponse(
            status: String,
            firstname: String,
            amount: String,
            txnid: String,
            hash: String,
            productinfo: String,
            email: String,
            transactionId: String,
            additionalCharges: String
        )

    }

}
