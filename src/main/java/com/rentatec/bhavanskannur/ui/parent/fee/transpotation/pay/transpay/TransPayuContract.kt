/*
 * Declares the two sides of the transport payment screen: the presenter fetches payment data and
 * checks the SDK result, while the view takes the reply and shows progress and messages.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transpay

import android.content.Context
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface TransPayuContract {


    interface Presenter : BasePresenter<View> {

        fun getPayuData(context: Context, term1: Int, term2: Int)


        /**
         * Called when the payment result has a non-empty additionalCharges value; the overload
         * below takes the same fields without it.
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
                additionalCharges: String,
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

                )

    }


    interface View : BaseView {
        /**
         * Takes the raw JSON reply; the activity expects login, success and a payments object in
         * it.
         */
        fun getItems(response: String)

        fun showServerErrorResponse(message: String)

        fun showProgress()

        fun hideProgress()

        fun showSuccessResponse(message: String)

    }
}
