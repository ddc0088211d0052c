/*
 * Pairs a batch id with its batch label, both non-null strings.
 */
package com.rentatec.bhavanskannur.data.model.payment.spinnerbatch

class Batch(val id:String, val batch: String)
