/*
 * Wraps a batch list with login and success flags and error text.
 */
package com.rentatec.bhavanskannur.data.model.payment.spinnerbatch

class BatchResponse(
    val login:Boolean,
    val success: Boolean,
    val error: String,
    val batches: ArrayList<Batch>
) {

}
