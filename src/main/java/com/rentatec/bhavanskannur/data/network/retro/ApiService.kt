package com.rentatec.bhavanskannur.data.network.retro

import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiService {

    @Multipart
    @POST("submitclasstest")
    fun uploadClassTestApiCall(
        @Part("exam_id") id: RequestBody,
        @Part("student_id") studentId: RequestBody,
        @Part uploadFile: MultipartBody.Part
    ): Call<SuccessResponse>

    @Multipart
    @POST("uploadassignment")
    fun uploadAssignmentApiCall(
        @Part("id") id: RequestBody,
        @Part("student_id") studentId: RequestBody,
        @Part("username") username: RequestBody,
        @Part("password") password: RequestBody,
        @Part assignment: MultipartBody.Part
    ): Call<SuccessResponse>

    @Multipart
    @POST("uploadhomework")
    fun uploadHwApiCall(
        @Part("id") id: RequestBody,
        @Part("student_id") studentId: RequestBody,
        @Part("username") username: RequestBody,
        @Part("password") password: RequestBody,
        @Part homework: MultipartBody.Part
    ): Call<SuccessResponse>

    @Multipart
    @POST("updateprofilephotos")
    fun uploadProPicApiCall(
        @Part("student_id") studentId: RequestBody,
        @Part uploadedFile: MultipartBody.Part
    ): Call<SuccessResponse>
}
