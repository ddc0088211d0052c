/*
 * Holds a month and an amount, both as non-null strings.
 */
package com.rentatec.bhavanskannur.data.model.payment.transportation.pay

class TransConfirm(
    val month:String,
    val amount:String
)
