/*
 * Robolectric tests of AnalyticsTracker that read what it sends from lines logged under the
 * FirebaseAnalytics tag. User properties appear as "user_property key=value", events as "event
 * name {params}", and screens as "screen name class=...". Every event carries pro_level, which is
 * -1 when nobody is signed in. The manifest's application starts before each test, so init has
 * already run.
 */
package com.zendelix.showcase

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.zendelix.sdk.logging.Logger
import com.zendelix.sdk.objects.ooi.verbose.User
import com.zendelix.showcase.data.livedata.UserLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun events() = logLines("FirebaseAnalytics").filter { it.startsWith("event ") }

    @Test
    fun initSetsUserPropertiesAndFollowsTheUser() {
        // These lines come from init during app start: the default font scale shows as 100, voice
        // over and reduce motion are off, the mode is light, and there is no user.
        assertTrue(logLines("FirebaseAnalytics").containsAll(listOf("user_property font_scale_factor=100",
                "user_property accessibility_voice_over=false", "user_property accessibility_reduce_motion=false",
                "user_property dark_mode=false", "user_property pro_level=-1")))

        val user = UserLiveData.getInstance(app)
        ShadowLog.clear()
        user.value = User("42", User.Membership(2))
        AnalyticsTracker.trackNavigationStart()
        user.value = null

        // distinct collapses repeated lines, so the check covers which lines appear and in what
        // order, not how often.
        assertEquals(listOf("user_property pro_level=2", "event navigation_start {pro_level=2}", "user_property pro_level=-1"),
                logLines("FirebaseAnalytics").distinct())
    }

    @Test
    fun reduceMotionIsReportedOnlyWhenAnimationsAreOff() {
        // A null animator duration scale gives reduce_motion false; a scale of 0, which means
        // animations are off, gives true.
        Settings.Global.putString(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, null)
        ShadowLog.clear()
        AnalyticsTracker.init(app)
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        AnalyticsTracker.init(app)

        assertEquals(listOf("user_property accessibility_reduce_motion=false", "user_property accessibility_reduce_motion=true"),
                logLines("FirebaseAnalytics").filter { it.contains("reduce_motion") })
    }

    @Test
    fun eventsCarryTheirParametersUntilCollectionIsDisabled() {
        // A null first argument shows up as an empty search_term, and the second argument as
        // item_name.
        AnalyticsTracker.trackSearch(null, "Hut")
        // The layer name becomes part of the event name, mlp_change_hiking, with checked as a
        // parameter.
        AnalyticsTracker.trackMapLayerChanged("hiking", true)
        // While collection is off, logout sends no event; collection is turned back on before the
        // test ends.
        AnalyticsTracker.setCollectionEnabled(false)
        AnalyticsTracker.trackLogout()
        AnalyticsTracker.setCollectionEnabled(true)

        assertEquals(listOf("event search {item_name=Hut, pro_level=-1, search_term=}",
                "event mlp_change_hiking {checked=true, pro_level=-1}"), events())
    }

    @Test
    fun trackScreenSendsTheMappedScreenClass() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = ContainerModuleFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        AnalyticsTracker.trackScreen("Container", fragment)
        // A null fragment logs no screen line, so only the first call appears.
        AnalyticsTracker.trackScreen("Nothing", null)

        assertEquals(listOf("screen Container class=ContainerModule"), logLines("FirebaseAnalytics").filter { it.startsWith("screen") })
    }

    @Test
    fun handleDeepLinkDeliversTheLinkToMainActivity() {
        // The link to open travels percent-encoded in the link parameter. The test expects
        // MainActivity's intent to end up holding the decoded link with ACTION_VIEW, and a plain
        // launch to keep null data.
        val dynamicLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.zendelix.com/?link=https%3A%2F%2Fzendelix.com%2Ftour%2F7"))
        val linked = Robolectric.buildActivity(MainActivity::class.java, dynamicLink).setup().get()
        val plain = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Uri.parse("https://zendelix.com/tour/7"), linked.intent.data)
        assertEquals(Intent.ACTION_VIEW, linked.intent.action)
        assertEquals(null, plain.intent.data)
    }

    @Test
    fun checkDynamicLinkLogsTheDropAndRoutesNothing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dynamicLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.zendelix.com/?link=https%3A%2F%2Fzendelix.com%2Ftour%2F7"))
        activity.intent = dynamicLink

        // Unlike handleDeepLink, this leaves the intent untouched and only logs the drop, under
        // the separate FirebaseAppAnalytics tag.
        AnalyticsTracker.checkDynamicLink(activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(dynamicLink, activity.intent)
        assertEquals(listOf("Dropped dynamic link data"), logLines("FirebaseAppAnalytics"))
    }

    @Test
    fun createLoggerSendsListedTagsAtAllowedLevels() {
        val logger = AnalyticsTracker.createLogger("sync_done")
        // The debug line drops below INFO. sync_failed is not among the listed tags, so even its
        // error line is dropped. The info line becomes an event named by its tag, with the message
        // as item_name.
        logger.minLevel = Logger.INFO

        logger.d("sync_done", "debug")
        logger.i("sync_done", "info")
        logger.e("sync_failed", "error")

        assertEquals(listOf("event sync_done {item_name=info, pro_level=-1}"), events())
    }
}
