// Stand-in for Fast Android Networking (com.androidnetworking), written for this app: requests run on OkHttp.
package com.androidnetworking

import android.content.Context
import com.androidnetworking.common.ANRequest
import com.androidnetworking.interceptors.HttpLoggingInterceptor
import okhttp3.OkHttpClient

object AndroidNetworking {
    private val logging = HttpLoggingInterceptor()

    internal val client: OkHttpClient = OkHttpClient.Builder().addInterceptor(logging).build()

    /** The client is ready without it: the app only POSTs, and those replies are never cached. */
    @Suppress("UNUSED_PARAMETER")
    fun initialize(context: Context) {
    }

    fun enableLogging(level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC) {
        logging.level = level
    }

    fun post(url: String) = ANRequest.PostRequestBuilder(url)

    fun download(url: String, dirPath: String, fileName: String) = ANRequest.DownloadBuilder(url, dirPath, fileName)
}
