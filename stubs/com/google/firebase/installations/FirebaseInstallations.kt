// Stand-in for Firebase Installations: Google's servers are not on this host, so this
// installation's auth token is made here, and made anew when a refresh is forced.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstallations private constructor() {
    private var authToken: InstallationTokenResult? = null

    fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> {
        // The random token here never expires, while Firebase's own replaces an expired token even
        // when no refresh is forced.
        val current = authToken?.takeUnless { forceRefresh }
            ?: InstallationTokenResult(UUID.randomUUID().toString()).also { authToken = it }
        return Tasks.forResult(current)
    }

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance() = instance
    }
}

class InstallationTokenResult(val token: String)
