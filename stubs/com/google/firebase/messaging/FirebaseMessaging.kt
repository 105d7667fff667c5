// Stand-in for Firebase Cloud Messaging: Google's servers and Play services are not on this host.
// This installation's token is made once and kept; messages reach the service only by being handed
// to onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    /**
     * Fixed for the singleton's life, while Firebase can replace the token and reports the new one
     * through onNewToken.
     */
    val token: Task<String> = Tasks.forResult(UUID.randomUUID().toString())

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(val data: Map<String, String>, val notification: Notification?) {

    class Notification(val title: String?, val body: String?)
}
