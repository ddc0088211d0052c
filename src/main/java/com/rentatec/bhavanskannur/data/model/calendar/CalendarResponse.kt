/*
 * Wraps a calendar reply: a login flag, the Calendar entries read from the JSON key "data", and an
 * error string.
 */
package com.rentatec.bhavanskannur.data.model.calendar

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CalendarResponse(
    @Expose
    @SerializedName("login")
    val login: Boolean,
    @Expose
    @SerializedName("data")
    val data: ArrayList<Calendar>,
    @Expose
    @SerializedName("error")
    val error: String
)
