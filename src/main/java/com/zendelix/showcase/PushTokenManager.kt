/*
 * Keeps the Firebase messaging token registered with the backend, with one instance per context
 * through the companion singleton holder. registerForPushToken fetches the current token and
 * passes it to updateToken. updateToken uploads it only when it differs from the token last saved
 * in PushTokenStore. All of this is skipped when the enabled flag is off.
 */
package com.zendelix.showcase

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.zendelix.framework.util.SingletonHolder
import com.zendelix.navigation.R
import com.zendelix.sdk.OAX
import com.zendelix.sdk.ResultListener
import com.zendelix.showcase.settings.PushTokenStore

class PushTokenManager private constructor(val context: Context) {

    fun registerForPushToken() {
        if (!isEnabled(context)) {
            return
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }

            updateToken(task.result)
        }
    }

    fun updateToken(token: String) {
        if (!isEnabled(context)) {
            return
        }

        if (PushTokenStore(context).load() != token) {
            uploadToken(token)
        }
    }

    fun fetchToken(listener: ResultListener<String?>) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            listener.onResult(if (task.isSuccessful) task.result else null)
        }
    }

    private fun uploadToken(token: String) {
        OAX(context).pushNotification().sendFirebaseToken(token).async { result ->
            val error = result?.getError()

            // The token is saved only after an error-free upload. A failed upload leaves the old
            // stored value, so the next updateToken call retries.
            if (error == null) {
                PushTokenStore(context).save(token)
            }
        }
    }

    companion object PushTokenManagerHolder : SingletonHolder<PushTokenManager, Context>(::PushTokenManager) {

        @JvmStatic
        fun isEnabled(context: Context) = context.resources?.getBoolean(R.bool.firebase__messaging__enabled) ?: false
    }
}
