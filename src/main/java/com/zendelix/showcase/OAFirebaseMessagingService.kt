/*
 * Handles Firebase Cloud Messaging events. A new token is handed to PushTokenManager. Messages
 * with a notification payload are shown as a system notification; data-only messages are dropped.
 * The notification uses the payload's title and body, the default notification sound and the
 * "other" channel. A click_action value in the data opens MainActivity with that URI.
 */
package com.zendelix.showcase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zendelix.navigation.R
import com.zendelix.showcase.framework.ResourceHelper
import kotlin.random.Random

class OAFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            sendNotification(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        PushTokenManager.getInstance(this).updateToken(token)
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {
        val channelId = getString(R.string.notification_channel_other_id)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationIconIdLookup = ResourceHelper.getIdentifier(this, "firebase__notification_icon", "drawable")

        // An app-specific icon resource overrides the built-in logo when one with that name
        // exists.
        val notificationIconId =
            if (notificationIconIdLookup != 0) notificationIconIdLookup else R.drawable.discover__header_logo

        val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(notificationIconId)
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setChannelId(channelId)

        // The value is parsed as a URI without checks; any string becomes the VIEW intent's data.
        val clickAction = remoteMessage.data["click_action"]

        if (clickAction != null) {
            val intent = Intent(this, MainActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(clickAction)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent matching this
            // intent gets its extras replaced rather than a new one being made.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            notificationBuilder.setContentIntent(pendingIntent)
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * A new random value from 0 to 4 on each read. A notification posted with an id that is
     * already showing replaces it, so this service shows at most five at once.
     */
    private val notificationId: Int
        get() = Random.nextInt(5)
}
