/*
 * Renders a map region to an image with Mapbox's MapSnapshotter. The style URL and bounds fix what
 * is drawn, width and height fix the size, and the result or an error message arrives through the
 * matching callback.
 */
package com.zendelix.showcase.wear

import android.content.Context
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.snapshotter.MapSnapshot
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter

object WearSnapshotter {

    /**
     * Takes a snapshot of [bounds] in the style of [styleUrl] at the given size.
     */
    @JvmStatic
    fun takeSnapshot(styleUrl: String, bounds: LatLngBounds, width: Int, height: Int, context: Context,
                     onSnapshot: (MapSnapshot) -> Unit, onError: (String) -> Unit) {
        val options = MapSnapshotter.Options(width, height).withStyle(styleUrl).withRegion(bounds)
        MapSnapshotter(context, options).start(onSnapshot, onError)
    }
}
