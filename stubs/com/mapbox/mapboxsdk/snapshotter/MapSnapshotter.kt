// Stand-in for Mapbox's map snapshotter: the map renderer is not on this host, so a snapshot is a
// plain bitmap of the requested size.
package com.mapbox.mapboxsdk.snapshotter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.mapbox.mapboxsdk.geometry.LatLngBounds

class MapSnapshotter(context: Context, private val options: Options) {

    class Options(val width: Int, val height: Int) {
        var styleUrl: String? = null
            private set
        var region: LatLngBounds? = null
            private set

        fun withStyle(url: String) = apply { styleUrl = url }

        fun withRegion(region: LatLngBounds) = apply { this.region = region }
    }

    /**
     * The callback runs before start returns, while Mapbox renders snapshots in the background and
     * calls back later.
     */
    fun start(callback: (MapSnapshot) -> Unit, errorHandler: (String) -> Unit) {
        if (options.width <= 0 || options.height <= 0 || options.styleUrl == null || options.region == null) {
            errorHandler("Snapshot needs a style, a region and a size, got ${options.width}x${options.height}")
            return
        }
        val bitmap = Bitmap.createBitmap(options.width, options.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(200, 230, 201))
        callback(MapSnapshot(bitmap))
    }
}

class MapSnapshot(val bitmap: Bitmap)
