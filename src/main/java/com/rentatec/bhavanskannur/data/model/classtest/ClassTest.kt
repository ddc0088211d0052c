/*
 * Describes one class test as read from JSON: its timing, status, details, download and submit
 * permissions, attached files and the uploaded file.
 */
package com.rentatec.bhavanskannur.data.model.classtest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The key "end_time" fills finishTime and the other snake_case keys go through SerializedName; the
 * rest match by property name.
 */
data class ClassTest(
    val id: String,
    val subject: String,
    val name:String,
    @Expose
    @SerializedName("start_time")
    val startTime: String,
    @Expose
    @SerializedName("end_time")
    val finishTime: String,
    val status: String,
    val details: String,
    @Expose
    @SerializedName("can_download")
    val canDownload: Boolean,
    @Expose
    @SerializedName("can_submit")
    val canSubmit: Boolean,
    val files:ArrayList<ClassTestFiles>,
    @Expose
    @SerializedName("uploaded_file")
    val uploadedFile:String
)
