/*
 * Builds the intent that hands a link to MainActivity; with a null link the intent carries no
 * data.
 */
package com.zendelix.showcase

import android.app.Activity
import android.content.Intent
import android.net.Uri

object DeepLinkIntents {

    /**
     * The ACTION_VIEW intent that opens [link] in MainActivity.
     */
    @JvmStatic
    fun create(activity: Activity, link: Uri?): Intent =
        Intent(activity, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(link)
}
