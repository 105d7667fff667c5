/*
 * An AppLogger tree that forwards each line to the default Crashlytics instance, joining tag and
 * message with one space, so tag "Sync" and message "done" become "Sync done".
 */
package com.zendelix.showcase

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zendelix.showcase.framework.AppLogger

/**
 * Writes each line that [AppLogger] logs into the crash reports' log.
 */
class CrashlyticsLogTree private constructor(private val crashlytics: FirebaseCrashlytics) : AppLogger.Tree {

    override fun log(tag: String, message: String) {
        crashlytics.log("$tag $message")
    }

    companion object {
        @JvmStatic
        fun create(application: Application) = CrashlyticsLogTree(FirebaseCrashlytics.getInstance())
    }
}
