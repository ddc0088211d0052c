/*
 * Sets up process-wide services once when the app starts. It stores itself for static access,
 * starts Koin with the app modules, turns on AndroidNetworking and its logging, and fixes the
 * environment to production. Code that calls get() or reads appEnvironment relies on onCreate
 * having already run.
 */
package com.rentatec.bhavanskannur

import android.app.Application
import android.content.pm.ApplicationInfo
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.interceptors.HttpLoggingInterceptor
import com.rentatec.bhavanskannur.di.appModules
import com.rentatec.bhavanskannur.utils.AppEnvironment
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class ChinmayaApp : Application() {

    companion object {
        private lateinit var instance: ChinmayaApp
        /**
         * Reading the lateinit instance before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        fun get(): ChinmayaApp {
            return instance
        }
    }

    /**
     * This is assigned only at the end of onCreate and is not changed anywhere shown.
     */
    lateinit var appEnvironment: AppEnvironment

    override fun onCreate() {
        super.onCreate()
        instance = this
        startKoin {
            androidContext(this@ChinmayaApp)
            modules(appModules)
        }
        AndroidNetworking.initialize(this)
        AndroidNetworking.enableLogging()
        // Bodies carry passwords and tokens, so they are logged only in a debuggable build.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY)
        }
        appEnvironment = AppEnvironment.PRODUCTION
    }
}
