// Stand-in for Firebase Dynamic Links: Google's link service is not on this host, so a dynamic link
// is read from the intent itself: its deep link is the "link" query parameter of the intent's data.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    /**
     * The task is already complete here, while Firebase's own completes later, after resolving the
     * link through its service.
     */
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> =
        Tasks.forResult(intent?.data?.getQueryParameter("link")?.let { PendingDynamicLinkData(Uri.parse(it)) })

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance() = instance
    }
}

class PendingDynamicLinkData(val link: Uri?)
