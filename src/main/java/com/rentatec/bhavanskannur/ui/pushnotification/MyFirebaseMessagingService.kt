/*
 * Turns each incoming push message into a row saved through ChinmayaDb, reading title and body
 * from the notification part first and the data map second.
 */
package com.rentatec.bhavanskannur.ui.pushnotification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.rentatec.bhavanskannur.data.db.ChinmayaDb
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Receives pushed messages and stores each one for PushNotificationActivity, with its time as
 * "<date> <time>".
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = remoteMessage.notification?.title ?: remoteMessage.data["title"] ?: ""
        val msg = remoteMessage.notification?.body ?: remoteMessage.data["body"] ?: ""
        // The send time in milliseconds is printed to the minute, on a 24-hour clock, in the
        // device's time zone; a message with no title or body stores empty text instead.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(remoteMessage.sentTime))
        ChinmayaDb(this).insertData(title, msg, time)
    }
}
