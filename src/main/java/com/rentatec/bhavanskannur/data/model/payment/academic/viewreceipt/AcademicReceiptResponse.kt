/*
 * Wraps a receipt reply: login and success flags, error text, the receipts list and batches.
 */
package com.rentatec.bhavanskannur.data.model.payment.academic.viewreceipt

import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch

class AcademicReceiptResponse(
    val login:Boolean,
    val success: Boolean,
    val error: String,
    val recipts:ArrayList<AcademicReceipt>,
    val batches: ArrayList<Batch>
)
