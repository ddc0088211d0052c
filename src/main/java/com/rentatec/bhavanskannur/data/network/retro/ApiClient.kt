package com.rentatec.bhavanskannur.data.network.retro

import android.os.Handler
import android.os.Looper
import com.rentatec.bhavanskannur.ChinmayaApp
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit access to the signed-in student's server (the base_url stored at login or on a
 * student switch); every call carries the stored bearer token.
 */
object ApiClient {

    private var baseUrl: String? = null
    private var service: ApiService? = null

    val instance: ApiService
        get() {
            // A fresh preference read on every access, so a student switch that stores another
            // base_url is seen on the next call.
            val preference = SharedPrefManager(ChinmayaApp.get())
            // Rebuilt only when the current student's server changes
            if (service == null || baseUrl != preference.baseUrl) {
                // The interceptor reads the token per request, so a new token takes effect without
                // rebuilding the client.
                val client = OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        chain.proceed(
                            chain.request().newBuilder()
                                .addHeader("Authorization", "Bearer " + SharedPrefManager(ChinmayaApp.get()).token)
                                .build()
                        )
                    }
                    .build()
                service = Retrofit.Builder()
                    .baseUrl(preference.baseUrl)
                    .client(client)
                    // Replies on the main thread, as Retrofit does on Android
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService::class.java)
                // Stored only after the build succeeds, so a base URL that Retrofit rejects is
                // tried again on the next access.
                baseUrl = preference.baseUrl
            }
            return service!!
        }
}
