package com.zendelix.showcase

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.zendelix.sdk.logging.Logger
import com.zendelix.sdk.objects.ooi.snippet.OoiType
import com.zendelix.sdk.objects.ooi.verbose.User
import com.zendelix.showcase.data.livedata.UserLiveData
import com.zendelix.showcase.framework.AppLogger
import com.zendelix.showcase.framework.ThemeUtils

/**
 * Handle the sending of events to Firebase Analytics
 */
object AnalyticsTracker {
    /**
     * Null until init runs. Every tracking call before that is a silent no-op because of the safe
     * calls.
     */
    private var analytics: FirebaseAnalytics? = null
    private var dynamicLinks: FirebaseDynamicLinks? = null
    /**
     * Stays null until the user LiveData first emits. Until then, event bundles carry no level.
     */
    private var proLevel: Int? = null

    /**
     * Call once per process. Each call registers another user observer and another touch
     * exploration listener.
     */
    @JvmStatic
    fun init(application: Application) {
        FirebaseApp.initializeApp(application.applicationContext)
        analytics = FirebaseAnalytics.getInstance(application)

        dynamicLinks = FirebaseDynamicLinks.getInstance()

        // Must run after analytics is assigned, or every setUserProperty inside is a no-op. The
        // user observer that follows uses observeForever and is never removed, so proLevel keeps
        // updating for the life of the process.
        trackAccessibility(application)

        UserLiveData.getInstance(application).observeForever { updateProLevel(it) }
    }

    /**
     * Track the "proLevel" user property, so users can be segmented by this attribute.
     * Without a user or membership the level is -1.
     */
    private fun updateProLevel(user: User?) {
        val membership = user?.membership
        // -1 marks "no user or no membership", which keeps it distinct from any real level.
        proLevel = if (membership != null) membership.level else -1
        // proLevel was just assigned, so this is never null. Logged out sends "-1".
        analytics?.setUserProperty(UserProperty.ProLevel.userProperty, proLevel?.toString())
    }

    /**
     * Ask the Android accessibility system for some settings that we are interested in, like VoiceOver and font size.
     * Track a user property to analytics for each one, for use in segmentation
     */
    private fun trackAccessibility(application: Application) {
        // Without an AccessibilityManager this returns before anything is set, so font scale,
        // reduce motion and dark mode are not reported either.
        val manager = application.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return

        // The system scale becomes a whole percentage. For example, 1.15 gives 115.0, which is
        // sent as "115". A missing setting counts as 1, which gives "100".
        val fontScaleFactor = Settings.System.getFloat(application.contentResolver, Settings.System.FONT_SCALE, 1f) * 100
        analytics?.setUserProperty(UserProperty.FontScaleFactor.userProperty, fontScaleFactor.toInt().toString())

        // Listen for any changes in the VoiceOver setting
        manager.addTouchExplorationStateChangeListener {
            // The callback gives only the touch exploration flag, so the manager is passed along
            // to read isEnabled again.
            onTouchExplorationChanged(manager, it)
        }

        // Check VoiceOver now
        val isVoiceOverEnabled = manager.isEnabled && manager.isTouchExplorationEnabled
        analytics?.setUserProperty(UserProperty.AccessibilityVoiceOver.userProperty, isVoiceOverEnabled.toString())

        // Check "reduce motion" now
        val isReduceMotionEnabled = Settings.Global.getFloat(application.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
        analytics?.setUserProperty(UserProperty.AccessibilityReduceMotion.userProperty, isReduceMotionEnabled.toString())

        analytics?.setUserProperty(UserProperty.DarkMode.userProperty, ThemeUtils.isDarkMode(application).toString())
    }

    /**
     * Handle any changes to the VoiceOver setting
     */
    private fun onTouchExplorationChanged(manager: AccessibilityManager, touchExplorationEnabled: Boolean) {
        // Applies the same rule as the initial check: the service must be enabled and touch
        // exploration on. The manager is queried again at the time of the change.
        analytics?.setUserProperty(UserProperty.AccessibilityVoiceOver.userProperty, (manager.isEnabled && touchExplorationEnabled).toString())
    }

    /**
     * Create a bundle of data to attach to some of our event tracking (just pass this to [analytics]).
     * This contains the user's ProLevel, if known.
     */
    private fun baseBundle(): Bundle {
        return Bundle().apply {
            // The parameter key matches the user property name. Until the user data first arrives,
            // proLevel is null and the key is left out.
            proLevel?.let { level -> putInt(UserProperty.ProLevel.userProperty, level) }
        }
    }

    // === START Methods for tracking events ===
    /**
     * Set whether Firebase Analytics collection is enabled.
     */
    @JvmStatic
    fun setCollectionEnabled(enabled: Boolean) {
        analytics?.setAnalyticsCollectionEnabled(enabled)
    }

    /**
     * Resolve the dynamic link the activity was started with and route it once it is available.
     */
    @JvmStatic
    fun handleDeepLink(activity: MainActivity) {
        // The listener is bound to the activity, so it is dropped once the activity stops. Only a
        // successful lookup is routed. If dynamicLinks is null, nothing happens.
        dynamicLinks?.getDynamicLink(activity.intent)
                ?.addOnSuccessListener(activity) {
                    routeDeepLink(activity, it)
                }
    }

    /**
     * Route a deep link to the correct part of the app. If the link data is null, we were started without a deep link.
     */
    private fun routeDeepLink(activity: MainActivity, linkData: PendingDynamicLinkData?) {
        if (linkData != null) {
            // The link is fed through onNewIntent, so it takes the same route as an intent
            // delivered to a running activity.
            activity.onNewIntent(DeepLinkIntents.create(activity, linkData.link))
        }
    }

    /**
     * Resolve the dynamic link the activity was started with without routing it.
     */
    @JvmStatic
    fun checkDynamicLink(activity: MainActivity) {
        // This consumes the pending link data without routing it. Only the fact that it arrived is
        // logged.
        dynamicLinks?.getDynamicLink(activity.intent)
                ?.addOnSuccessListener(activity) {
                    logDroppedDynamicLink(it)
                }
    }

    /**
     * Log that dynamic link data arrived but is not used.
     */
    private fun logDroppedDynamicLink(linkData: PendingDynamicLinkData?) {
        // linkData is ignored, so nothing about the link itself is logged.
        AppLogger.log("FirebaseAppAnalytics", "Dropped dynamic link data")
    }

    @JvmStatic
    fun trackScreen(screenName: String?, fragment: Fragment?) {
        // Nothing is tracked when the fragment is null or its context is not an Activity.
        val activity = fragment?.context as? Activity ?: return
        // The screen class comes from the ScreenNames mapping for this fragment. The screen name
        // is passed as given.
        analytics?.setCurrentScreen(activity, screenName, fragment?.let { ScreenNames.forFragment(it) }?.screenClass)
    }

    /**
     * Log the search_term and item_name parameters of the view_search_results event
     */
    @JvmStatic
    fun trackSearchResults(term: String?, itemName: String?) {
        val bundle = baseBundle().apply {
            // Null inputs become empty strings, so both parameters are always present.
            putString(FirebaseAnalytics.Param.SEARCH_TERM, term ?: "")
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName ?: "")
        }
        analytics?.logEvent("view_search_results", bundle)
    }

    /**
     * Log the search_term and item_name parameters of the search event
     */
    @JvmStatic
    fun trackSearch(term: String?, itemName: String?) {
        val bundle = baseBundle().apply {
            // Null inputs become empty strings, so both parameters are always present.
            putString(FirebaseAnalytics.Param.SEARCH_TERM, term ?: "")
            putString(FirebaseAnalytics.Param.ITEM_NAME, itemName ?: "")
        }
        analytics?.logEvent("search", bundle)
    }

    /**
     * Log a search around the current position. Includes the search_term
     */
    @JvmStatic
    fun trackSearchAroundHere(term: String?) {
        val bundle = baseBundle().apply {
            // Null becomes an empty string, so the parameter is always present.
            putString(FirebaseAnalytics.Param.SEARCH_TERM, term ?: "")
        }
        analytics?.logEvent("search_around_here", bundle)
    }

    /**
     * Log the method of login of the login event
     */
    @JvmStatic
    fun trackLogin(signUpMethod: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, signUpMethod)
        }
        analytics?.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
    }

    /**
     * Track the user logging out
     */
    @JvmStatic
    fun trackLogout() {
        analytics?.logEvent("logout", baseBundle())
    }

    /**
     * Log the method of sign up of the sign_up event
     */
    @JvmStatic
    fun trackSignUp(signUpMethod: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, signUpMethod)
        }
        analytics?.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
    }

    /**
     * Log the item_category and item_id parameters of the begin_checkout event
     */
    @JvmStatic
    fun trackBeginCheckout(type: String, id: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, type)
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
        }
        analytics?.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    /**
     * Log the currency and price parameters of the ecommerce_purchase_pro event
     */
    @JvmStatic
    fun trackProPurchase(price: String?, currency: String?) {
        val bundle = baseBundle().apply {
            // Currency and price are passed through as strings, including null.
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putString(FirebaseAnalytics.Param.PRICE, price)
        }
        analytics?.logEvent("ecommerce_purchase_pro", bundle)
    }

    /**
     * Log the currency and price parameters of the ecommerce_purchase_proplus event
     */
    @JvmStatic
    fun trackProPlusPurchase(price: String?, currency: String?) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putString(FirebaseAnalytics.Param.PRICE, price)
        }
        analytics?.logEvent("ecommerce_purchase_proplus", bundle)
    }

    /**
     * Log the item_id, currency and price parameters of the ecommerce_purchase_tour event
     */
    @JvmStatic
    fun trackTourPurchase(id: String, price: String?, currency: String?) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putString(FirebaseAnalytics.Param.PRICE, price)
        }
        analytics?.logEvent("ecommerce_purchase_tour", bundle)
    }

    /**
     * Log the item_id, currency and price parameters of the ecommerce_purchase_book event
     */
    @JvmStatic
    fun trackBookPurchase(id: String, price: String?, currency: String?) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putString(FirebaseAnalytics.Param.PRICE, price)
        }
        analytics?.logEvent("ecommerce_purchase_book", bundle)
    }

    /**
     * Log the item_name, item_category, item_id and content_type paramaters of the view_item event
     */
    @JvmStatic
    fun trackItemView(type: String, category: String?, id: String, name: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
        }
        analytics?.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    /**
     * Track the viewing of an item that belongs to premium content, when the current user doesn't own the content.
     * Log the item_name, item_category, item_id and content_type paramaters of the view_item_premium_unowned event
     */
    @JvmStatic
    fun trackPremiumUnownedItemView(type: String, category: String?, id: String, name: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
        }
        analytics?.logEvent("view_item_premium_unowned", bundle)
    }

    /**
     * Track the viewing of an item that belongs to premium content, when the current user owns the content.
     * Log the item_name, item_category, item_id and content_type paramaters of the view_item_premium_owned event
     */
    @JvmStatic
    fun trackPremiumOwnedItemView(type: String, category: String?, id: String, name: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
        }
        analytics?.logEvent("view_item_premium_owned", bundle)
    }

    /**
     * Log the item_category and item_name parameters of the select_content event.
     */
    @JvmStatic
    fun trackContentSelect(category: String?, name: String?) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Track the app being opened.
     * Log orientation (portrait or landscape) as an Event
     */
    @JvmStatic
    fun trackAppOpen(orientation: String) {
        analytics?.logEvent(FirebaseAnalytics.Event.APP_OPEN, baseBundle())
        // The orientation string is used as the event name itself, not as a parameter. Each event
        // gets its own fresh bundle.
        analytics?.logEvent(orientation, baseBundle())
    }

    /**
     * Track the fact that we showed the UI to say a feature was not available in non-premium version
     */
    @JvmStatic
    fun trackSkylineWanted() {
        // A null bundle means no proLevel is attached to this event.
        analytics?.logEvent("skyline_wanted_but_not_owned", null)
    }

    /**
     * Track the fact that a paywall was shown.
     */
    @JvmStatic
    fun trackPaywallShown() {
        // A null bundle means no proLevel is attached to this event.
        analytics?.logEvent("ab_testing_paywall_shown", null)
    }

    /**
     * Track the fact that we have shown a pro banner.
     */
    @JvmStatic
    fun trackProBannerImpression(type: ScreenNames.ProBannerType) {
        // Two events per impression: one per banner type, for comparing types, and one aggregate,
        // for the total count.
        analytics?.logEvent("pro_banner_impression_${type.trackingName}", null)
        analytics?.logEvent("pro_banner_impression", null)
    }

    /**
     * Track the fact that the user has clicked a pro banner.
     */
    @JvmStatic
    fun trackProBannerClick(type: ScreenNames.ProBannerType) {
        // Same pairing as for impressions: a type-specific event plus an aggregate.
        analytics?.logEvent("pro_banner_click_" + type.trackingName, null)
        analytics?.logEvent("pro_banner_click", null)
    }

    /**
     * Log the user starting navigation
     */
    @JvmStatic
    fun trackNavigationStart() {
        analytics?.logEvent("navigation_start", baseBundle())
    }

    /**
     * Log the user arriving at the end of their navigation
     */
    @JvmStatic
    fun trackNavigationFinish() {
        analytics?.logEvent("navigation_finish", baseBundle())
    }

    /**
     * Log the user cancelling navigation
     */
    @JvmStatic
    fun trackNavigationAbort() {
        analytics?.logEvent("navigation_abort", baseBundle())
    }

    /**
     * Log the user replacing their navigation
     */
    @JvmStatic
    fun trackNavigationReplace() {
        analytics?.logEvent("navigation_replace", baseBundle())
    }

    /**
     * Log the start of an offline download for an item that is not a map, e.g. a POI or Track, with its type.
     * (See [trackOfflineDownloadStartMap] for starting a map download)
     */
    @JvmStatic
    fun trackOfflineDownloadStart(ooiType: OoiType) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, ooiType.mRawValue)
        }
        analytics?.logEvent("offline_download_start", bundle)
    }

    /**
     * Log the start of an offline download for a map, with the name of the map.
     * (See [trackOfflineDownloadStart] for starting a download of another item)
     */
    @JvmStatic
    fun trackOfflineDownloadStartMap(mapName: String) {
        val bundle = baseBundle().apply {
            // Maps use a custom "content" key with the map name. Other items use CONTENT_TYPE, so
            // both kinds share one event name and remain separable.
            putString("content", mapName)
        }
        analytics?.logEvent("offline_download_start", bundle)
    }

    /**
     * Log a user cancelling the offline download of an item that is not a map.
     * This is related to [trackOfflineDownloadStart].
     */
    @JvmStatic
    fun trackOfflineDownloadAbort(ooiType: OoiType, value: Double) {
        val bundle = baseBundle().apply {
            // The value is sent as text. For example, 0.5 becomes "0.5".
            putString(FirebaseAnalytics.Param.VALUE, value.toString())
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, ooiType.mRawValue)
        }
        analytics?.logEvent("offline_download_abort", bundle)
    }

    /**
     * Log a user cancelling their map download.
     * This is related to [trackOfflineDownloadStartMap].
     */
    @JvmStatic
    fun trackOfflineDownloadAbortMap(mapName: String, value: Double) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.VALUE, value.toString())
            putString("content", mapName)
        }
        analytics?.logEvent("offline_download_abort", bundle)
    }

    /**
     * Log a user successfully downloading something that is not a map.
     * This is related to [trackOfflineDownloadStart].
     */
    @JvmStatic
    fun trackOfflineDownloadFinished(ooiType: OoiType, value: Double) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.VALUE, value.toString())
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, ooiType.mRawValue)
        }
        analytics?.logEvent("offline_download_finished", bundle)
    }

    /**
     * Log a user successfully downloading a map.
     * This is related to [trackOfflineDownloadStartMap].
     */
    @JvmStatic
    fun trackOfflineDownloadFinishedMap(mapName: String, value: Double) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.VALUE, value.toString())
            putString("content", mapName)
        }
        analytics?.logEvent("offline_download_finished", bundle)
    }

    /**
     * Track a user signing up to a challenge - basic data on the ID and name of the challenge
     */
    @JvmStatic
    fun trackChallengeSignup(id: String, name: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics?.logEvent("challenge_signup", bundle)
    }

    /**
     * Track a user leaving a challenge - basic data on the ID and name of the challenge
     */
    @JvmStatic
    fun trackChallengeLeave(id: String, name: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics?.logEvent("challenge_leave", bundle)
    }

    /**
     * Track a user tapping "Show all" for the recommended challenges
     */
    @JvmStatic
    fun trackRecommendedChallengesShowAll() {
        analytics?.logEvent("challenges_recommended_showall", baseBundle())
    }

    /**
     * Track a user tapping "Show all" for their own challenges
     */
    @JvmStatic
    fun trackMyChallengesShowAll() {
        analytics?.logEvent("challenges_my_showall", baseBundle())
    }

    /**
     * Track a user sharing a challenge - basic data on the ID and name of the challenge
     */
    @JvmStatic
    fun trackChallengeShared(id: String, name: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        }
        analytics?.logEvent("challenge_shared", bundle)
    }

    /**
     * Track a user tapping on a featured challenge. Tracks the fact that the thing was tapped, but not what it was
     */
    @JvmStatic
    fun trackChallengeFeaturedTapped() {
        analytics?.logEvent("challenge_featured_tapped", baseBundle())
    }

    /**
     * Track a user enabling the Audioguide feature
     */
    @JvmStatic
    fun trackAudioguideEnabled() {
        analytics?.logEvent("audioguide_enabled", baseBundle())
    }

    /**
     * Track a user disabling the Audioguide feature
     */
    @JvmStatic
    fun trackAudioguideDisabled() {
        analytics?.logEvent("audioguide_disabled", baseBundle())
    }

    /**
     * Track something that matched the user's Audioguide settings
     */
    @JvmStatic
    fun trackAudioguideHit(type: String, category: String?, id: String, name: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
        }
        analytics?.logEvent("audioguide_hit", bundle)
    }

    /**
     * Track the Audioguide starting to play the audio descriptor for something
     */
    @JvmStatic
    fun trackAudioguideStartedPlaying(type: String, category: String?, id: String, name: String) {
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
        }
        analytics?.logEvent("audioguide_started_playing", bundle)
    }

    /**
     * Track the user sharing something onto a social network
     */
    fun trackSocialShare(id: String, name: String, type: String, category: String?, platformName: String) {
        // The event name is built from the platform name, so each platform appears as a separate
        // event.
        val event = "social_share_" + platformName
        val bundle = baseBundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
        }
        analytics?.logEvent(event, bundle)
    }

    fun trackViewRangerEvent(eventName: String) {
        // The event name is built from the caller's name behind a fixed prefix.
        val event = "viewranger_$eventName"
        analytics?.logEvent(event, baseBundle())
    }

    /**
     * Track the user opening the privacy policy
     */
    fun trackPrivacyPolicyOpened() {
        analytics?.logEvent("privacy_policy_opened", baseBundle())
    }

    /**
     * Track the user opening/closing a map layer.
     */
    @JvmStatic
    fun trackMapLayerChanged(title: String, enabled: Boolean) {
        // Each layer title yields its own event name.
        val event = "mlp_change_" + title
        val bundle = baseBundle().apply {
            putBoolean("checked", enabled)
        }
        analytics?.logEvent(event, bundle)
    }

    /**
     * Track the user tapping the Pro button in the map
     */
    @JvmStatic
    fun trackMapProButtonTapped() {
        analytics?.logEvent("map_pro_button_tapped", baseBundle())
    }

    /**
     * Track the user opening the compass
     */
    @JvmStatic
    fun trackCompassOpened() {
        analytics?.logEvent("compass_opened", baseBundle())
    }

    /**
     * Track the user sharing a position from the compass screen
     */
    @JvmStatic
    fun trackCompassPositionShared() {
        analytics?.logEvent("compass_position_shared", baseBundle())
    }

    /**
     * Track the user creating a video
     */
    fun trackVideoCreated() {
        analytics?.logEvent("video_created", baseBundle())
    }

    /**
     * Track the user selecting the one minute video
     */
    fun trackOneMinuteVideoSelected() {
        analytics?.logEvent("one_minute_video_selected", baseBundle())
    }

    /**
     * Track the user opening the camera
     */
    fun trackCameraOpened() {
        analytics?.logEvent("camera", baseBundle())
    }

    /**
     * Track the user successfully importing a GPX file
     */
    fun trackGpxImportSucceeded() {
        analytics?.logEvent("import_gpx_success", baseBundle())
    }

    /**
     * Track the user running low on storage on the device
     */
    fun trackLowStorageWarning() {
        analytics?.logEvent("low_storage_warning", baseBundle())
    }

    /**
     * Create a Logger to be used by our SDK. Log calls with the given tags are sent to Firebase Analytics as events.
     *
     * @param logTagsToRecord - SDK logging calls with tags that are not contained in this list will not be submitted to FirebaseAnalytics
     */
    @JvmStatic
    fun createLogger(vararg logTagsToRecord: String): Logger = TagFilteredLogger(logTagsToRecord.toSet())

    /**
     * Nested inside the object, so it logs through the same analytics instance and adds the
     * current proLevel.
     */
    private class TagFilteredLogger(logTagsToRecord: Set<String>) : Logger() {
        private val logTags = logTagsToRecord.toSet() // Just to make a copy, and thus be immutable

        override fun d(tag: String, message: String) {
            logIfAllowed(DEBUG, tag, message)
        }

        override fun e(tag: String, message: String) {
            logIfAllowed(ERROR, tag, message)
        }

        override fun e(tag: String, message: String, throwable: Throwable) {
            // The throwable is dropped. Only the message reaches analytics.
            logIfAllowed(ERROR, tag, message)
        }

        override fun i(tag: String, message: String) {
            logIfAllowed(INFO, tag, message)
        }

        override fun w(tag: String, message: String) {
            logIfAllowed(WARN, tag, message)
        }

        private fun logIfAllowed(level: Int, tag: String, message: String) {
            // Both the level check and the tag filter must pass. The tag itself becomes the event
            // name, so only tags that are valid event names should be listed.
            if (shouldLog(level) && logTags.contains(tag)) {
                analytics?.logEvent(tag, baseBundle().apply {
                    // The log message travels as the item name parameter of the event.
                    putString(FirebaseAnalytics.Param.ITEM_NAME, message)
                })
            }
        }
    }
    // === END Methods for tracking events ===
}
