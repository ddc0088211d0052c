/*
 * Each function builds an explicit intent for one screen and starts it from the given context,
 * adding no extras or flags, so the calling screen stays underneath unless it finishes itself.
 */
package com.rentatec.bhavanskannur.utils

import android.content.Context
import android.content.Intent
import com.rentatec.bhavanskannur.ui.login.LoginActivity
import com.rentatec.bhavanskannur.ui.main.MainActivity
import com.rentatec.bhavanskannur.ui.pushnotification.PushNotificationActivity

/**
 * Starts the app's activities; callers finish themselves where the old page should go.
 */
object ActivityMediator {

    fun startMainActivity(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    fun startLoginActivity(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

    fun startNotificationActivity(context: Context) {
        context.startActivity(Intent(context, PushNotificationActivity::class.java))
    }
}
