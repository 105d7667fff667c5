/*
 * Runs once per process: sets up crash reporting, analytics and ads, plugs the map-snapshot loader
 * into Glide, creates a notification channel, and asks for a push token.
 */
package com.zendelix.showcase

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.graphics.Bitmap
import android.os.Build
import com.bumptech.glide.Glide
import com.zendelix.naturfreunde.R
import com.zendelix.sdk.utils.glide.PluggableBitmapCreatorFactory
import com.zendelix.sdk.utils.glide.PluggableBitmapData

class ShowcaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // CrashReporter comes first, because CrashReporterTest shows that lines logged before its
        // init never reach Crashlytics.
        CrashReporter.init(this)
        AnalyticsTracker.init(this)
        AdMobHelper.initialize(this)

        PluggableBitmapCreatorFactory.setPluggableBitmapLoader(MapSnapshotBitmapLoader(this))
        // AppStartTest expects exactly one model loader for PluggableBitmapData after this
        // registration.
        Glide.get(this).registry.append(PluggableBitmapData::class.java, Bitmap::class.java, PluggableBitmapCreatorFactory)

        // Notification channels exist only from API 26 (O), so older systems skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(getString(R.string.notification_channel_other_id),
                    getString(R.string.notification_channel_other_name), NotificationManager.IMPORTANCE_DEFAULT)
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }

        // AppStartTest waits for this token to arrive at the push backend.
        PushTokenManager.getInstance(this).registerForPushToken()
    }
}
