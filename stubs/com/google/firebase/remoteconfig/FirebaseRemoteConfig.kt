// Stand-in for Firebase Remote Config: there is no config server on this host, so a fetch fails,
// nothing new is ever activated, and the active values are the defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()

    /**
     * The settings are ignored here, while Firebase's own applies them, such as the minimum fetch
     * interval.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void?> = Tasks.forException(IOException("No remote config server on this host"))

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String) = defaults[key] ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseRemoteConfigSettings private constructor() {

    class Builder {
        fun build() = FirebaseRemoteConfigSettings()
    }
}
