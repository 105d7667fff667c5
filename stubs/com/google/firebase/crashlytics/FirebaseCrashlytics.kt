// Stand-in for Firebase Crashlytics: Google's servers are not on this host, so what would go into
// a crash report is written to the Android log under the tag "FirebaseCrashlytics".
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun setUserId(identifier: String) {
        Log.i(TAG, "user_id $identifier")
    }

    /**
     * Takes only an Int here, while Crashlytics also has overloads for strings, booleans and other
     * number types.
     */
    fun setCustomKey(key: String, value: Int) {
        Log.i(TAG, "key $key=$value")
    }

    fun log(message: String) {
        Log.i(TAG, "log $message")
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
