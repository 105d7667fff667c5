/*
 * Looks resources up by name within the app's own package, for example name "map_styles" with type
 * "raw".
 */
package com.zendelix.showcase.framework

import android.content.Context

object ResourceHelper {

    /**
     * The id of the app's resource of that name and type, 0 when it has none.
     */
    @JvmStatic
    fun getIdentifier(context: Context, name: String, type: String) =
        context.resources.getIdentifier(name, type, context.packageName)
}
