/*
 * Keeps one token in private SharedPreferences. load returns null before any save, and save
 * overwrites the old value, writing to disk asynchronously through apply.
 */
package com.zendelix.showcase.settings

import android.content.Context

/**
 * The last push token that reached the backend.
 */
class PushTokenStore(context: Context) {
    private val preferences = context.getSharedPreferences("push_token", Context.MODE_PRIVATE)

    fun load(): String? = preferences.getString(KEY_TOKEN, null)

    fun save(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    private companion object {
        const val KEY_TOKEN = "firebase_token"
    }
}
