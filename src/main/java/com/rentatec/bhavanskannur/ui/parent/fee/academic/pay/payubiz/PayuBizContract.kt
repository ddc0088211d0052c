/*
 * Defines the view–presenter contract for the PayU fee payment screen. The presenter is asked for
 * payment data for a list of fees, together with a method string. The view receives the raw JSON
 * body through getItems, plus progress toggles and message callbacks. The two checkResponse
 * overloads differ only by the extra additionalCharges argument.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.payubiz

import android.content.Context
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeCollection
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface PayuBizContract{

    interface View : BaseView {
        fun getItems(data:String)
        fun hideProgress()
        fun showProgress()
        fun showServerErrorResponse(message: String)
        fun showSuccessResponse(message: String)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * The view implementation passes itself as the context together with the fee list it
         * received.
         */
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
