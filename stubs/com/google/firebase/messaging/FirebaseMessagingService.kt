// Stand-in for Firebase Cloud Messaging, for this app: the service that receives pushed messages and new
// tokens. Nothing pushes here; a test calls onMessageReceived / onNewToken on the service itself.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    final override fun onBind(intent: Intent?): IBinder? = null
}
