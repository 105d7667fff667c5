/*
 * On every creation it reports app open with the current orientation and passes any deep link to
 * AnalyticsTracker. onNewIntent keeps getIntent current, so later reads see the newest intent.
 */
package com.zendelix.showcase

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any orientation other than landscape, undefined included, is tracked as "portrait".
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        AnalyticsTracker.trackAppOpen(if (landscape) "landscape" else "portrait")
        AnalyticsTracker.handleDeepLink(this)
    }

    /**
     * The delivered intent becomes the activity's intent.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }
}
