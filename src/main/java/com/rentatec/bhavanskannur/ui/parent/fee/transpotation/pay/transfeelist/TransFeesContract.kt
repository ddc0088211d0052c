/*
 * Links the transport-fee list screen to its presenter. The presenter's getFees toggles progress
 * and then gives the view either the boarding value with the two term lists or a server error
 * message.
 */
package com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeelist

import com.rentatec.bhavanskannur.data.model.payment.transportation.pay.Term
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

import java.util.ArrayList

interface TransFeesContract {
    interface View : BaseView {
        fun showProgress()
        fun hideProgress()
        fun showServerErrorResponse(message: String)
        fun addItems(boarding: String, term1: ArrayList<Term>, term2: ArrayList<Term>)
    }

    interface Presenter : BasePresenter<View> {
        fun getFees()
    }
}
