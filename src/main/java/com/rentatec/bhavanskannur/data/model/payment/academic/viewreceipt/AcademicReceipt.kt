/*
 * Holds one receipt's number, batch, amount, method, date and status as strings.
 */
package com.rentatec.bhavanskannur.data.model.payment.academic.viewreceipt

class AcademicReceipt(
    val receiptno:String,
    val batch:String,
    val amount:String,
    val method:String,
    val date:String,
    val status:String
)
