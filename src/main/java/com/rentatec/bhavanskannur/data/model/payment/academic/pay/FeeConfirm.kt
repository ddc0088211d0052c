/*
 * Holds a fee id, name, head name and amount as non-null strings.
 */
package com.rentatec.bhavanskannur.data.model.payment.academic.pay

class FeeConfirm(val id: String, val name:String, val headname:String, val amount:String)
