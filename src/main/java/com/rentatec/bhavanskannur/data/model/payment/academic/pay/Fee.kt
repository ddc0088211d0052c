/*
 * Holds one fee row with every amount as a nullable string; status is the only mutable field, and
 * the dates and installment flag are non-null.
 */
package com.rentatec.bhavanskannur.data.model.payment.academic.pay

class Fee(
    val id: String?,
    val feename:String?,
    val amount:String?,
    val scholership:String?,
    val payeble:String?,
    val paid_amount:String?,
    val balance:String?,
    var status:String?,
    val start_date:String,
    val end_date:String,
    val installment_check:Boolean
)
