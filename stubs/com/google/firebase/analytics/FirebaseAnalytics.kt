// Stand-in for Firebase Analytics: Google's servers are not on this host, so what would be sent is
// written to the Android log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    private var collectionEnabled = true

    /**
     * Kept only in memory here, while Firebase Analytics keeps this setting across app restarts.
     */
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setUserProperty(name: String, value: String?) = send("user_property $name=$value")

    /**
     * Names are not checked here, while Firebase Analytics drops events with invalid names.
     */
    @Suppress("DEPRECATION")
    fun logEvent(name: String, params: Bundle?) =
        send("event $name {" + params?.keySet()?.sorted()?.joinToString(", ") { "$it=${params.get(it)}" }.orEmpty() + "}")

    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) =
        send("screen $screenName class=${screenClassOverride ?: activity.javaClass.simpleName}")

    private fun send(line: String) {
        if (collectionEnabled) Log.i(TAG, line)
    }

    object Param {
        const val CONTENT_TYPE = "content_type"
        const val CURRENCY = "currency"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val METHOD = "method"
        const val PRICE = "price"
        const val SEARCH_TERM = "search_term"
        const val VALUE = "value"
    }

    object Event {
        const val APP_OPEN = "app_open"
        const val BEGIN_CHECKOUT = "begin_checkout"
        const val LOGIN = "login"
        const val SELECT_CONTENT = "select_content"
        const val SIGN_UP = "sign_up"
        const val VIEW_ITEM = "view_item"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
