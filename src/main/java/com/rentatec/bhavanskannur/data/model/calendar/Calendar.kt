/*
 * One calendar entry parsed from JSON, with the "date" and "subject" keys mapped to its two
 * strings.
 */
package com.rentatec.bhavanskannur.data.model.calendar

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Calendar(
    @Expose
    @SerializedName("date")
    val date: String,
    @Expose
    @SerializedName("subject")
    val subject: String
)
