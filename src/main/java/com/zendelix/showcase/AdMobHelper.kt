/*
 * Gates AdMob on resources looked up by name at runtime. AdMob counts as enabled only when the
 * bool and app id resources both exist, the bool is true and the string is non-empty. initialize
 * starts the SDK only in that case. getBannerIds maps a banner type to a string array resource and
 * returns null when AdMob is disabled, the array is missing or it is empty.
 */
package com.zendelix.showcase

import android.app.Application
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.zendelix.showcase.framework.AdBanner.BannerType
import com.zendelix.showcase.framework.ResourceHelper

object AdMobHelper {

    @JvmStatic
    fun initialize(application: Application) {
        if (isAdMobEnabled(application)) {
            MobileAds.initialize(application)
        }
    }

    fun isAdMobEnabled(context: Context): Boolean {
        val enabled = ResourceHelper.getIdentifier(context, "firebase__admob__enabled", "bool")
        val appId = ResourceHelper.getIdentifier(context, "firebase__admob__app_id", "string")

        // A 0 identifier means the resource was not found; the && order keeps getBoolean and
        // getString from running on a 0 id.
        return enabled != 0 &&
                appId != 0 &&
                context.resources.getBoolean(enabled) &&
                context.resources.getString(appId).isNotEmpty()
    }

    fun getBannerIds(context: Context, bannerType: BannerType): Array<String>? {
        val resourceName = when (bannerType) {
            // Both external banner types read the same array.
            BannerType.EXTERNAL, BannerType.EXTERNAL_SMALL -> "firebase__admob__banner_id_external"
            BannerType.ZENDELIX_INTERNAL -> "firebase__admob__banner_id_internal"
            BannerType.DISCOVER -> "firebase__admob__banner_id_discover"
        }

        if (!isAdMobEnabled(context)) {
            return null
        }

        val bannerIdArrayResource = ResourceHelper.getIdentifier(context, resourceName, "array")

        if (bannerIdArrayResource == 0) return null

        val bannerIds = context.resources.getStringArray(bannerIdArrayResource)

        // An empty array becomes null, so callers only need a null check.
        return if (bannerIds.isEmpty()) null else bannerIds
    }

}
