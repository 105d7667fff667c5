/*
 * Drives the push path under Robolectric: incoming messages must become notifications, and new
 * tokens must be uploaded to a local PushBackend and kept in PushTokenStore only after the upload
 * succeeds. JUnit makes a fresh instance per test, so each test starts its own backend, and
 * stopBackend frees the port for the next one.
 */
package com.zendelix.showcase

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import backend.PushBackend
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.zendelix.naturfreunde.R
import com.zendelix.showcase.settings.PushTokenStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * Started before the service and manager are made, so an upload begun while they are set up
     * already finds a server.
     */
    private val backend = PushBackend(PushBackend.PORT).start()
    private val service = Robolectric.setupService(OAFirebaseMessagingService::class.java)
    private val manager = PushTokenManager.getInstance(RuntimeEnvironment.getApplication())
    private val installationToken = FirebaseMessaging.getInstance().token.result

    @After
    fun stopBackend() = backend.stop()

    private fun storedToken() = PushTokenStore(manager.context).load()

    @Test
    fun messageWithNotificationIsShownAndOpensItsLink() {
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

        service.onMessageReceived(RemoteMessage(mapOf("click_action" to "https://zendelix.com/tour/7"), RemoteMessage.Notification("Hut", "Open today")))
        service.onMessageReceived(RemoteMessage(mapOf("click_action" to "https://zendelix.com/tour/8"), null))

        // single() fails if the data-only message also posted a notification, or if nothing was
        // posted at all.
        val notification = notifications.allNotifications.single()
        assertEquals("Hut", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Open today", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.discover__header_logo, notification.smallIcon.resId)
        // The recorded intent that the notification would launch is expected to target
        // MainActivity, with the first message's click_action as its data.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(Uri.parse("https://zendelix.com/tour/7"), intent.data)
    }

    @Test
    fun newTokenIsUploadedOnceAndStoredAfterSuccess() {
        // Wait until the messaging token's own upload is stored, so that upload is not mixed into
        // what follows.
        idleUntil { storedToken() == installationToken }

        service.onNewToken("token-a")
        idleUntil { storedToken() == "token-a" }
        service.onNewToken("token-a")
        // A repeated upload would change nothing stored, so a fixed wait gives it time to reach
        // the backend before the count.
        idleFor(300)

        assertEquals(1, backend.tokens.count { it == "token-a" })
    }

    @Test
    fun failedUploadStoresNothing() {
        idleUntil { storedToken() == installationToken }

        // PushBackend trims this to empty and answers 400, so this upload fails.
        service.onNewToken(" ")
        idleFor(500)
        // Once the server is stopped, the next upload cannot connect at all, rather than being
        // refused.
        backend.stop()
        service.onNewToken("token-b")
        idleFor(500)

        assertEquals(listOf(installationToken), backend.tokens)
        assertEquals(installationToken, storedToken())
    }

    @Test
    fun fetchTokenHandsOnTheInstallationsToken() {
        var fetched: String? = null
        manager.fetchToken { fetched = it }
        idleUntil { fetched != null }

        assertEquals(installationToken, fetched)
    }
}
