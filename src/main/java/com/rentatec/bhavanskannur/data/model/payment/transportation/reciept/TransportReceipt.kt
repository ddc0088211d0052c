/*
 * Holds one transport-fee receipt as nine read-only strings, so amount and date stay as text.
 */
package com.rentatec.bhavanskannur.data.model.payment.transportation.reciept

class TransportReceipt(
    val receipt_no: String,
    val admission_no: String,
    val student: String,
    val batch: String,
    val campus: String,
    val amount: String,
    val method: String,
    val date: String,
    val status: String
)
