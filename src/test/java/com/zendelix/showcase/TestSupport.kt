/*
 * Helpers for waiting on background work while Robolectric's main looper stays paused, and for
 * reading logged messages.
 */
package com.zendelix.showcase

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Runs the main looper until [condition] holds, for work that ends on other threads. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // check throws IllegalStateException with "timed out" once ten seconds from entry have
        // passed.
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}

/** Runs the main looper for [millis], for work on other threads that shows no end. */
fun idleFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    // The looper is idled at least once even for zero millis, since the condition is tested only
    // after idling.
    idleUntil { System.currentTimeMillis() >= end }
}

fun logLines(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }
