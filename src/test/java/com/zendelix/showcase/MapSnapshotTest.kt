/*
 * Tests MapSnapshotBitmapLoader through the calls the app makes. buildUri turns an OfflineMap into
 * a mapSnapshot URI whose bounds cover every box. Glide, registered as at app start, turns such
 * URIs into bitmaps of the requested size, or the load fails.
 */
package com.zendelix.showcase

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zendelix.sdk.objects.BoundingBox
import com.zendelix.sdk.objects.GeoPoint
import com.zendelix.sdk.objects.offlinemap.OfflineMap
import com.zendelix.sdk.objects.project.map.BaseMapStyle
import com.zendelix.sdk.utils.glide.PluggableBitmapData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapSnapshotTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Together the boxes span west 10, south 46, east 12 and north 48.
     */
    private val boxes = listOf(BoundingBox(GeoPoint(47.0, 11.0), GeoPoint(46.0, 10.0)), BoundingBox(GeoPoint(48.0, 12.0), GeoPoint(47.5, 11.5)))
    private val styleUri = "mapSnapshot://maps.zendelix.com/styles/outdoor/winter.json"

    /** Loads [uri] through Glide as the app registers it: the bitmap, or null when the load failed. */
    private fun load(uri: String, width: Int, height: Int): Bitmap? {
        var result: Bitmap? = null
        // Set by both success and failure, so the wait below ends either way.
        var done = false
        Glide.with(app).asBitmap().load(PluggableBitmapData(uri)).into(object : CustomTarget<Bitmap>(width, height) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                result = resource
                done = true
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                done = true
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        idleUntil { done }
        return result
    }

    @Test
    fun buildUriCoversAllBoxesOfTheOfflineMap() {
        val uri = MapSnapshotBitmapLoader.buildUri(app, OfflineMap(OfflineMap.MapConfig("outdoor", BaseMapStyle.Name.WINTER), boxes))!!

        // Without its query, the URI is the winter style of the outdoor base map, in the
        // mapSnapshot scheme.
        assertEquals(styleUri, uri.buildUpon().clearQuery().build().toString())
        // Bounds are written as west,south,east,north, each as a double.
        assertEquals("10.0,46.0,12.0,48.0", uri.getQueryParameter("bounds"))
        assertNull(MapSnapshotBitmapLoader.buildUri(app, OfflineMap(null, boxes)))
        // An empty box list gives null even when a config is present.
        assertNull(MapSnapshotBitmapLoader.buildUri(app, OfflineMap(OfflineMap.MapConfig("outdoor", null), emptyList())))
    }

    @Test
    fun glideLoadsTheSnapshotAtTheRequestedSize() {
        // A null style still yields a URI that loads.
        val uri = MapSnapshotBitmapLoader.buildUri(app, OfflineMap(OfflineMap.MapConfig("outdoor", null), boxes)).toString()
        val bitmap = load(uri, 64, 32)!!

        assertEquals(listOf(64, 32), listOf(bitmap.width, bitmap.height))
    }

    @Test
    fun loadFailsForOtherSchemesUnknownStylesAndBadBounds() {
        // Other schemes are refused, as are styles outside the style set and bounds with fewer
        // than four numbers.
        assertNull(load("https://maps.zendelix.com/styles/outdoor/winter.json?bounds=10,46,12,48", 64, 32))
        assertNull(load("mapSnapshot://maps.zendelix.com/styles/unknown.json?bounds=10,46,12,48", 64, 32))
        assertNull(load("$styleUri?bounds=10,46,12", 64, 32))
    }
}
