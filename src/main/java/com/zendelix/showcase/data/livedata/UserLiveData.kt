/*
 * Process-wide holder of the signed-in user. AnalyticsTrackerTest shows that changing it updates
 * the pro_level user property.
 */
package com.zendelix.showcase.data.livedata

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zendelix.framework.util.SingletonHolder
import com.zendelix.sdk.objects.ooi.verbose.User

/**
 * The signed-in user, null while nobody is signed in.
 */
class UserLiveData private constructor(application: Application) : MutableLiveData<User?>(null) {

    /**
     * Through SingletonHolder, the first application passed creates the instance.
     */
    companion object UserLiveDataHolder : SingletonHolder<UserLiveData, Application>(::UserLiveData)
}
