/*
 * One base-map style and its URL. findStyle maps a URL that carries a bounds parameter back to the
 * selection whose stored URL matches it exactly.
 */
package com.zendelix.showcase.map.style

import android.app.Application
import android.content.Context
import android.net.Uri
import com.zendelix.sdk.objects.project.map.BaseMapStyle

class MapStyleSelection(val baseMapName: String, val name: BaseMapStyle.Name, private val styleUrl: String) {

    fun getStyleUrl(context: Context) = styleUrl

    companion object {
        /**
         * The selection whose style URL [url] names, its "bounds" parameter aside.
         */
        @JvmStatic
        fun findStyle(application: Application, styleSet: MapStyleSet, url: String): MapStyleSelection? {
            val uri = Uri.parse(url)
            // Rebuilds the query without bounds, keeping the other parameters in order, so
            // "?bounds=1,2,3,4&x=y" becomes "?x=y", and a bounds-only query leaves no query at
            // all.
            val styleUri = uri.buildUpon().clearQuery().apply {
                uri.queryParameterNames.filter { it != "bounds" }.forEach { key ->
                    uri.getQueryParameters(key).forEach { appendQueryParameter(key, it) }
                }
            }.build()
            return styleSet.selections.firstOrNull { it.styleUrl == styleUri.toString() }
        }
    }
}
