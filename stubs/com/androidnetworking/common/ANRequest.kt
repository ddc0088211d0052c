// Stand-in for Fast Android Networking's ANRequest and its POST and download builders, written for this app.
package com.androidnetworking.common

import android.os.Handler
import android.os.Looper
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.ParsedRequestListener
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException

/** [T] only mirrors the library's type parameter, which callers name as ANRequest<*>. Listeners are called on the main thread. */
class ANRequest<T> internal constructor(private val toRequest: () -> Request, private val file: File? = null) {

    /** The reply is parsed by Gson into [type]; an unparsable or empty reply is a parseError. */
    fun <R> getAsObject(type: Class<R>, listener: ParsedRequestListener<in R>) = execute(listener::onError) { response ->
        val text = response.body!!.string()
        val parsed = try {
            gson.fromJson(text, type)
        } catch (e: RuntimeException) {
            null
        }
        post { if (parsed != null) listener.onResponse(parsed) else listener.onError(ANError("parseError", null, text)) }
    }

    /** Saves the reply to the builder's file; a failed copy leaves no file. */
    fun startDownload(listener: DownloadListener) = execute(listener::onError) { response ->
        try {
            file!!.outputStream().use { response.body!!.byteStream().copyTo(it) }
        } catch (e: IOException) {
            file!!.delete()
            throw e
        }
        post(listener::onDownloadComplete)
    }

    /** [onSuccess] reads a 2xx reply off the main thread; other codes are a responseFromServerError. */
    private fun execute(onError: (ANError) -> Unit, onSuccess: (Response) -> Unit) {
        val request = try {
            toRequest()
        } catch (e: IllegalArgumentException) {
            return post { onError(ANError("connectionError", e, null)) }
        }
        AndroidNetworking.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = post { onError(ANError("connectionError", e, null)) }

            override fun onResponse(call: Call, response: Response) = try {
                response.use {
                    // The library counts only status codes from 400 up as errors; this stub treats
                    // any code outside 2xx as one.
                    if (it.isSuccessful) onSuccess(it) else {
                        val text = it.body!!.string()
                        post { onError(ANError("responseFromServerError", null, text)) }
                    }
                }
            } catch (e: IOException) {
                onFailure(call, e)
            }
        })
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    class PostRequestBuilder internal constructor(private val url: String) {
        private val request = Request.Builder()
        private val form = FormBody.Builder()
        private var json: JSONObject? = null

        fun addHeaders(key: String, value: String) = apply { request.addHeader(key, value) }

        /** A null value is left out of the form. */
        fun addBodyParameter(key: String, value: String?) = apply { if (value != null) form.add(key, value) }

        /** When set, the JSON object is the body and body parameters are not sent. */
        fun addJSONObjectBody(body: JSONObject) = apply { json = body }

        fun setTag(tag: Any) = apply { request.tag(tag) }

        /** OkHttp's dispatcher has no priorities; every request is treated alike. */
        @Suppress("UNUSED_PARAMETER")
        fun setPriority(priority: Priority) = this

        fun build(): ANRequest<*> = ANRequest<PostRequestBuilder>({
            val body = json?.toString()?.toRequestBody("application/json; charset=utf-8".toMediaType()) ?: form.build()
            request.url(url).post(body).build()
        })
    }

    class DownloadBuilder internal constructor(private val url: String, private val dirPath: String, private val fileName: String) {
        fun build(): ANRequest<*> = ANRequest<DownloadBuilder>({ Request.Builder().url(url).build() }, File(dirPath, fileName))
    }

    private companion object {
        val gson = Gson()
    }
}
