/*
 * Checks what CrashReporter forwards to Crashlytics by reading the lines logged under the
 * FirebaseCrashlytics tag.
 */
package com.zendelix.showcase

import android.app.Application
import com.zendelix.sdk.objects.ooi.verbose.User
import com.zendelix.showcase.framework.AppLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Runs without the app's start, so that CrashReporter is not initialized before the test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReporterTest {

    @Test
    fun reportsUserAndLogLinesOnceInitialized() {
        CrashReporter.logBuddyBeacon("before init")
        // Before init, nothing at all is recorded.
        assertEquals(emptyList<String>(), logLines("FirebaseCrashlytics"))

        CrashReporter.init(RuntimeEnvironment.getApplication())
        // A user records its id and its membership level as pro_level.
        CrashReporter.setUser(User("backend-7", User.Membership(3)))
        // A null user records an empty id and pro_level -1.
        CrashReporter.setUser(null)
        CrashReporter.logBuddyBeacon("found 2")
        // After init, AppLogger lines reach the crash log in CrashlyticsLogTree's "tag message"
        // form.
        AppLogger.log("Sync", "done")

        assertEquals(listOf("user_id backend-7", "key pro_level=3", "user_id ", "key pro_level=-1",
                "log buddy_beacon found 2", "log Sync done"), logLines("FirebaseCrashlytics"))
    }

    @Test(expected = RuntimeException::class)
    fun throwTestCrashThrows() {
        // The test passes for RuntimeException or any subclass of it.
        CrashReporter.throwTestCrash()
    }
}
