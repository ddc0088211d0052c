/*
 * Pairs a login flag with a mutable list of Result rows, compared by value.
 */
package com.rentatec.bhavanskannur.data.model.result

import java.util.ArrayList

data class ResultResponse(val login: Boolean, val results: ArrayList<Result>)
