/*
 * Checks RemoteConfigManager and AdMobHelper against the test app and against otherApp, a bare
 * Application that reports a different package name. Config values come from the defaults, since
 * the Remote Config stub's fetch always fails, and ad behaviour is told apart by package name
 * alone.
 */
package com.zendelix.showcase

import android.app.Application
import com.zendelix.showcase.RemoteConfigManager.ConfigParam
import com.zendelix.showcase.framework.AdBanner.BannerType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RemoteConfigAndAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The app as another package, which has none of this app's resources. */
    private val otherApp = object : Application() {
        // Only the name differs from the test app, because the resources are the test app's own.
        // No base context is ever attached, so any other Context call reaches a null base.
        override fun getPackageName() = "com.zendelix.showcase"
        override fun getResources() = app.resources
    }

    @Test
    fun remoteConfigGivesDefaultsAndTheInstallationToken() {
        assertEquals("carousel", RemoteConfigManager.getInstance(app).getConfigValue(ConfigParam.PAYWALL))

        var token: String? = null
        // The test checks only that a token arrives, not its value.
        RemoteConfigManager.getInstance(app).fetchInstallationToken { token = it }
        idleUntil { token != null }
    }

    @Test
    fun isAppPackageComparesWithTheFlagshipPackage() {
        assertFalse(RemoteConfigManager.isAppPackage(app))
        assertTrue(RemoteConfigManager.isAppPackage(otherApp))
    }

    @Test
    fun bannerIdsFollowTheBannerType() {
        assertTrue(AdMobHelper.isAdMobEnabled(app))
        val external = AdMobHelper.getBannerIds(app, BannerType.EXTERNAL)
        // Both external types are expected to share one array of IDs, and every type gives exactly
        // one ID.
        assertArrayEquals(external, AdMobHelper.getBannerIds(app, BannerType.EXTERNAL_SMALL))
        assertArrayEquals(arrayOf("ca-app-pub-3940256099942544/6300978111"), external)
        assertArrayEquals(arrayOf("ca-app-pub-3940256099942544/2014213617"), AdMobHelper.getBannerIds(app, BannerType.ZENDELIX_INTERNAL))
        assertArrayEquals(arrayOf("ca-app-pub-3940256099942544/9214589741"), AdMobHelper.getBannerIds(app, BannerType.DISCOVER))

        assertFalse(AdMobHelper.isAdMobEnabled(otherApp))
        // A disabled package gives null, not an empty array.
        assertNull(AdMobHelper.getBannerIds(otherApp, BannerType.DISCOVER))
    }

    @Test
    fun mobileAdsStartOnlyWhenEnabled() {
        // Clear earlier log lines, since the MobileAds stub logs once per initialize call.
        ShadowLog.clear()
        AdMobHelper.initialize(otherApp)
        assertEquals(emptyList<String>(), logLines("MobileAds"))

        AdMobHelper.initialize(app)
        assertEquals(listOf("Mobile Ads initialized for com.zendelix.naturfreunde"), logLines("MobileAds"))
    }
}
