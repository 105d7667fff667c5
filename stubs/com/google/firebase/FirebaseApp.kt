// Stand-in for Firebase's FirebaseApp: Google's servers and Play services are not on this host.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        /**
         * Always gives a new instance here, while Firebase's own returns null when the app's
         * options cannot be loaded.
         */
        @JvmStatic
        fun initializeApp(context: Context) = FirebaseApp(context.applicationContext)
    }
}
