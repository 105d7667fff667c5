/*
 * Reads string parameters from Firebase Remote Config and requests a Firebase Installations auth
 * token, with one instance provided through the companion singleton holder. Configuration is
 * applied when the instance is created: default settings, plus a local default so the paywall
 * parameter resolves to "carousel" when no remote value is active.
 */
package com.zendelix.showcase

import android.content.Context
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zendelix.framework.util.SingletonHolder
import com.zendelix.naturfreunde.R

class RemoteConfigManager(private val context: Context) {
    enum class ConfigParam(val rawValue: String) {
        PAYWALL(rawValue = "paywallStyle"),
    }

    enum class ConfigStyle(val rawValue: String) {
        CAROUSEL(rawValue = "carousel"),
    }

    private val remoteConfig = FirebaseRemoteConfig.getInstance().apply {
        this.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())
        this.setDefaultsAsync(mapOf(ConfigParam.PAYWALL.rawValue to ConfigStyle.CAROUSEL.rawValue))
    }

    fun getConfigValue(configParam: ConfigParam): String {
        remoteConfig.fetch()
        remoteConfig.activate()
        return remoteConfig.getString(configParam.rawValue)
    }

    fun fetchInstallationToken(callback: (String?) -> Unit) {
        // Passing true forces a token refresh. On failure the callback receives null instead of an
        // exception.
        FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                callback(task.result.token)
            } else {
                callback(null)
            }
        }
    }

    companion object RemoteConfigManagerHolder : SingletonHolder<RemoteConfigManager, Context>(::RemoteConfigManager) {

        @JvmStatic
        fun isAppPackage(context: Context) = context.packageName == context.getString(R.string.oa_app_package_name)
    }
}
