/*
 * Subclasses supply the output for each level. The abstract methods do no filtering, so shouldLog
 * is the shared check: with minLevel INFO, shouldLog(DEBUG) is false and shouldLog(ERROR) is true.
 */
package com.zendelix.sdk.logging

/**
 * The SDK's logger. Levels: 0 debug, 1 info, 2 warn, 3 error.
 */
abstract class Logger {
    /**
     * The lowest level that is logged, [DEBUG] unless set.
     */
    var minLevel = DEBUG

    abstract fun d(tag: String, message: String)

    abstract fun e(tag: String, message: String)

    abstract fun e(tag: String, message: String, throwable: Throwable)

    abstract fun i(tag: String, message: String)

    abstract fun w(tag: String, message: String)

    fun shouldLog(level: Int) = level >= minLevel

    companion object {
        const val DEBUG = 0
        const val INFO = 1
        const val WARN = 2
        const val ERROR = 3
    }
}
