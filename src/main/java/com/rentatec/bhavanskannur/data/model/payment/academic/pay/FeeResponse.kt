/*
 * Wraps a fee reply: login and success flags, error text, fees grouped in nested lists, and
 * batches.
 */
package com.rentatec.bhavanskannur.data.model.payment.academic.pay

import com.rentatec.bhavanskannur.data.model.payment.spinnerbatch.Batch

class FeeResponse(
    val login: Boolean,
    val success: Boolean,
    val error: String,
    val payments: ArrayList<ArrayList<Fee>>,
    val batches: ArrayList<Batch>
)
