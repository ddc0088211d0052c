/*
 * Carries login and success flags, an error text and WeekTest entries nested as a list of lists.
 */
package com.rentatec.bhavanskannur.data.model.weektest

import java.util.ArrayList

class WeekTestResponse(
        val login: Boolean,
        val success: Boolean,
        val error: String,
        val weeklytestschedule: ArrayList<ArrayList<WeekTest>>

)
