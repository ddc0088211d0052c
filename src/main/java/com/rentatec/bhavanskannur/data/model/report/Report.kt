/*
 * Holds one report's name and url; as a data class it compares by value and supports copy.
 */
package com.rentatec.bhavanskannur.data.model.report

data class Report(val name: String, val url: String)
