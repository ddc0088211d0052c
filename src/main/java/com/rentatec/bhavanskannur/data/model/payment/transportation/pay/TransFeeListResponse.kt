/*
 * Success is a String here, not a Boolean; term_1 and term_2 hold separate Term lists.
 */
package com.rentatec.bhavanskannur.data.model.payment.transportation.pay

class TransFeeListResponse(
    val login: Boolean,
    val success: String,
    val error: String,
    val boarding:String,
    val term_1:ArrayList<Term>,
    val term_2:ArrayList<Term>
)
