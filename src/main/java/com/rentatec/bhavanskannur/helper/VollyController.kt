package com.rentatec.bhavanskannur.helper

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * One Volley request queue for the whole app, built on the application context so no screen is
 * kept alive by it.
 */
class VollyController private constructor(context: Context) {

    private val requestQueue: RequestQueue = Volley.newRequestQueue(context.applicationContext)

    fun <T> addToRequestQueue(request: Request<T>) {
        requestQueue.add(request)
    }

    companion object {
        @Volatile
        private var instance: VollyController? = null

        fun getInstance(context: Context): VollyController {
            // Checked again inside the lock so two threads racing here still build one queue; the
            // context given on later calls is ignored.
            return instance ?: synchronized(this) {
                instance ?: VollyController(context).also { instance = it }
            }
        }
    }
}
