/*
 * Declares the app's Retrofit upload endpoints, each a multipart POST. Each method sends its text
 * fields as RequestBody parts named by the annotation, and one file as a MultipartBody.Part. The
 * file part carries its own form name and filename. Each method returns an unstarted
 * Call<SuccessResponse>, so nothing is sent until the caller runs execute or enqueue. All four
 * share the same response type.
 */
package com.rentatec.bhavanskannur.data.network.retro

import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit builds the implementation of this interface at runtime and joins each endpoint path to
 * the base URL it was created with.
 */
interface ApiService {

    @Multipart
    @POST(ApiEndPoint.CLASS_TEST_SUBMIT_URL)
    fun uploadClassTestApiCall(
        @Part("exam_id") id: RequestBody,
        @Part("student_id") studentId: RequestBody,
        @Part uploadFile: MultipartBody.Part
    ): Call<SuccessResponse>

    @Multipart
    @POST(ApiEndPoint.UPLOAD_ASSIGNMENT_URL)
    fun uploadAssignmentApiCall(
        @Part("id") id: RequestBody,
        @Part("student_id") studentId: RequestBody,
        @Part("username") username: RequestBody,
        @Part("password") password: RequestBody,
        @Part assignment: MultipartBody.Part
    ): Call<SuccessResponse>

    @Multipart
    @POST(ApiEndPoint.SUBMIT_HOME_WORK_URL)
    fun uploadHwApiCall(
        @Part("id") id: RequestBody,
        @Part("student_id") studentId: RequestBody,
        @Part("username") username: RequestBody,
        @Part("password") password: RequestBody,
        @Part homework: MultipartBody.Part
    ): Call<SuccessResponse>

    @Multipart
    @POST(ApiEndPoint.UPLOAD_PRO_PIC_URL)
    fun uploadProPicApiCall(
        @Part("student_id") studentId: RequestBody,
        @Part uploadedFile: MultipartBody.Part
    ): Call<SuccessResponse>
}
