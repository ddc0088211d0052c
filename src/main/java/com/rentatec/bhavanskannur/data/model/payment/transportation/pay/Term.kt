/*
 * Holds one term row: head id, month, date, amount, paid, balance.
 */
package com.rentatec.bhavanskannur.data.model.payment.transportation.pay

class Term(
    val head_id:String,
    val month:String,
    val date:String,
    val amount:String,
    val paid:String,
    val balance:String
)
