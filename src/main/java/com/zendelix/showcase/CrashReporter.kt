/*
 * Holds the Crashlytics instance once init runs. Until then, every user and log call is a no-op
 * because each goes through a null-safe access. init also plants a Crashlytics log tree into
 * AppLogger.
 */
package com.zendelix.showcase

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zendelix.sdk.api.sync.Utils
import com.zendelix.sdk.objects.ooi.verbose.User
import com.zendelix.showcase.framework.AppLogger

/**
 * Facade for crash reporting.
 *
 */
object CrashReporter {

    private var crashlytics: FirebaseCrashlytics? = null

    @JvmStatic
    fun init(application: Application) {
        crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics?.let { AppLogger.plant(CrashlyticsLogTree.create(application)) }
    }

    @JvmStatic
    fun setUser(user: User?) {
        // Without a user, the ID is empty and pro_level is -1, overwriting any values set for a
        // previous user.
        val backendId = user?.let { Utils.getBackendId(it) } ?: ""
        crashlytics?.setUserId(backendId)

        val proLevel = user?.membership?.level ?: -1
        crashlytics?.setCustomKey("pro_level", proLevel)
    }

    @JvmStatic
    fun throwTestCrash() {
        throw RuntimeException("FirebaseCrashlytics Test Crash")
    }

    @JvmStatic
    fun logBuddyBeacon(message: String) {
        // The prefix tags each entry so buddy beacon and audio guide messages can be told apart in
        // the crash log.
        crashlytics?.log("buddy_beacon $message")
    }

    @JvmStatic
    fun logAudioGuide(message: String) {
        crashlytics?.log("audio_guide $message")
    }
}
