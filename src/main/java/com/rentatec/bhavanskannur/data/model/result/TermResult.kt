/*
 * Holds one named term's mark as a string, nested inside each Result.
 */
package com.rentatec.bhavanskannur.data.model.result

data class TermResult(val name: String, val mark: String)
