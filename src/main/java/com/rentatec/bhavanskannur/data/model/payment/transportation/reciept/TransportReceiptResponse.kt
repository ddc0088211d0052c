/*
 * Pairs login and success flags and an error string with a list of TransportReceipt entries.
 */
package com.rentatec.bhavanskannur.data.model.payment.transportation.reciept

import java.util.ArrayList

class TransportReceiptResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val receipts: ArrayList<TransportReceipt>
)
