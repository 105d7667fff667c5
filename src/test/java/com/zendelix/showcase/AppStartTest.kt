/*
 * Starts the real application and main activity with a local PushBackend running, then checks the
 * start-up effects: the app_open and orientation events, one Glide loader for PluggableBitmapData,
 * and the push token reaching the backend.
 */
package com.zendelix.showcase

import backend.PushBackend
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import com.zendelix.sdk.utils.glide.PluggableBitmapData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Also the app's start: `mvn test -Dtest=AppStartTest` runs it with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A fresh server for each test, stopped after each one so the fixed port is free again.
     */
    private val backend = PushBackend(PushBackend.PORT).start()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun appStartsAndItsStartDoesItsWork() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertTrue(logLines("FirebaseAnalytics").containsAll(listOf("event app_open {pro_level=-1}", "event portrait {pro_level=-1}")))
        val loaders = Glide.get(activity).registry.getModelLoaders(PluggableBitmapData("mapSnapshot://maps/style.json"))
        assertEquals(1, loaders.size)
        // The token is sent from a background thread, so the test waits for it before checking.
        idleUntil { backend.tokens.isNotEmpty() }
        assertEquals(listOf(FirebaseMessaging.getInstance().token.result), backend.tokens)
    }
}
