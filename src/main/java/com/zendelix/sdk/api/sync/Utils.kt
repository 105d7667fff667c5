/*
 * The backend id is the user's id as stored, with nothing added.
 */
package com.zendelix.sdk.api.sync

import com.zendelix.sdk.objects.ooi.verbose.User

object Utils {

    /**
     * The id under which the backend knows the user.
     */
    @JvmStatic
    fun getBackendId(user: User): String = user.id
}
