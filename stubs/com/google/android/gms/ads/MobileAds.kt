// Stand-in for Google Mobile Ads: the ad service is not on this host, so initializing only says so
// in the Android log.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {

    @JvmStatic
    fun initialize(context: Context) {
        Log.i("MobileAds", "Mobile Ads initialized for ${context.packageName}")
    }
}
