package com.rentatec.bhavanskannur.utils

import com.rentatec.bhavanskannur.data.network.ApiEndPoint

/**
 * Settings handed to the PayUmoney checkout: where it returns after a successful or failed
 * payment, and whether it runs in debug mode.
 */
enum class AppEnvironment(
    private val successUrl: String,
    private val failureUrl: String,
    private val debugMode: Boolean
) {
    /**
     * Both return urls follow ApiEndPoint.BASE_URL, so they change with the server. Debug mode is
     * off.
     */
    PRODUCTION(ApiEndPoint.BASE_URL + "paymentsuccess", ApiEndPoint.BASE_URL + "paymentfailure", false);

    fun surl(): String = successUrl

    fun furl(): String = failureUrl

    fun debug(): Boolean = debugMode
}
