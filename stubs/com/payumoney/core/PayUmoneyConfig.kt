// Stand-in for the PayUmoney SDK (billing), for this app: the payment screen's settings, kept only. It answers unpaid.
package com.payumoney.core

class PayUmoneyConfig private constructor() {
    var doneButtonText: String? = null
    var payUmoneyActivityTitle: String? = null
    var isExitConfirmationDisabled = false
        private set

    fun disableExitConfirmation(disable: Boolean) {
        isExitConfirmationDisabled = disable
    }

    companion object {
        private val instance = PayUmoneyConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
