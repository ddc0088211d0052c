package com.rentatec.bhavanskannur.data.model.classtest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON "exams" key fills classTests, while "login" and "error" keep their own names.
 */
data class ClassTestResponse(
    val login:Boolean,
    @Expose
    @SerializedName("exams")
    val classTests:ArrayList<ClassTest>,
    val error:String
)
