// Stand-in for Firebase Cloud Messaging, for this app: a pushed message; a test builds one with Builder
// and hands it to the app's FirebaseMessagingService.onMessageReceived.
package com.google.firebase.messaging

class RemoteMessage private constructor(
    val from: String?,
    val messageId: String?,
    val data: Map<String, String>,
    val notification: Notification?,
    val sentTime: Long
) {
    class Notification(val title: String?, val body: String?)

    /**
     * The argument is kept as from; Firebase's Builder takes the recipient, returned by getTo().
     */
    class Builder(private val from: String) {
        private var messageId: String? = null
        private val data = HashMap<String, String>()
        private var notification: Notification? = null

        fun setMessageId(messageId: String) = apply { this.messageId = messageId }
        fun addData(key: String, value: String) = apply { data[key] = value }
        fun setData(data: Map<String, String>) = apply { this.data.clear(); this.data.putAll(data) }
        fun setNotification(title: String?, body: String?) = apply { notification = Notification(title, body) }
        fun build() = RemoteMessage(from, messageId, HashMap(data), notification, System.currentTimeMillis())
    }
}
