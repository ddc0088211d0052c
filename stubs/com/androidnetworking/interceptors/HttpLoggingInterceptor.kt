// Stand-in for Fast Android Networking's HttpLoggingInterceptor, written for this app.
package com.androidnetworking.interceptors

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * BODY logs no headers and there is no HEADERS level, unlike the library.
 */
class HttpLoggingInterceptor : Interceptor {
    enum class Level { NONE, BASIC, BODY }

    var level = Level.NONE

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        Log.d(TAG, "--> ${request.method} ${request.url}")
        if (level == Level.BODY) request.body?.let { Log.d(TAG, Buffer().also(it::writeTo).readUtf8()) }
        val response = chain.proceed(request)
        Log.d(TAG, "<-- ${response.code} ${request.url}")
        if (level == Level.BODY) Log.d(TAG, response.peekBody(Long.MAX_VALUE).string())
        return response
    }

    private companion object {
        const val TAG = "AndroidNetworking"
    }
}
