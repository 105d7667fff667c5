/*
 * Builds and serves map snapshot image URIs for a pluggable bitmap loading pipeline. The companion
 * turns a map style selection and a bounds box into a URI by replacing the style URL's scheme with
 * "mapSnapshot" and appending the bounds as a query parameter. load reverses this: it restores an
 * https scheme, checks that the style exists in the current style set, and parses the four
 * coordinates before rendering through WearSnapshotter. Every failure path reports a null bitmap
 * to the listener instead of throwing.
 */
package com.zendelix.showcase

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.zendelix.sdk.ResultListener
import com.zendelix.sdk.objects.BoundingBox
import com.zendelix.sdk.objects.offlinemap.OfflineMap
import com.zendelix.sdk.objects.project.map.BaseMapStyle
import com.zendelix.sdk.utils.glide.PluggableBitmapCreatorFactory
import com.zendelix.sdk.utils.glide.PluggableBitmapData
import com.zendelix.showcase.architecture.repository.MapStyleRepository
import com.zendelix.showcase.framework.util.BoundingBoxConverter
import com.zendelix.showcase.map.style.MapStyleSelection
import com.zendelix.showcase.wear.WearSnapshotter

/**
 * A [PluggableBitmapCreatorFactory.PluggableBitmapLoader] implementation for map snapshot bitmaps.
 *
 * The bitmap uris use the "mapSnapshot" scheme and are built via [MapSnapshotUris].
 */
class MapSnapshotBitmapLoader(private val application: Application) : PluggableBitmapCreatorFactory.PluggableBitmapLoader {

    companion object MapSnapshotUris {

        @JvmStatic
        fun buildUri(context: Context, offlineMap: OfflineMap): Uri? {
            // Merges the north-east and south-west corners of every stored bounding box into one
            // box that covers them all. A missing map config or a null built box yields a null
            // URI.
            val offlineMapConfig = offlineMap.getMapConfig() ?: return null
            val bbox = BoundingBox.builder()
                    .points(offlineMap.getBoundingBoxes().flatMap { listOf(it.getNorthEast(), it.getSouthWest()) })
                    .build()
                    ?: return null
            return buildStyleSnapshotUri(context, offlineMapConfig.getName(), offlineMapConfig.getStyle(), BoundingBoxConverter.toBounds(bbox))
        }

        @JvmStatic
        fun buildSnapshotUri(context: Context, selectedMap: MapStyleSelection, bounds: LatLngBounds): Uri {
            return Uri.parse(selectedMap.getStyleUrl(context)).buildUpon()
                .scheme("mapSnapshot")
                .appendQueryParameter("bounds", listOf(bounds.southWest.longitude, bounds.southWest.latitude,
                        bounds.northEast.longitude, bounds.northEast.latitude).joinToString(","))
                .build()
        }

        @JvmStatic
        fun buildStyleSnapshotUri(context: Context, baseMapName: String, name: BaseMapStyle.Name?, bounds: LatLngBounds): Uri? {
            // The style set is resolved from the Application. A context without one, or a style
            // set that has not loaded yet, yields null.
            val application = context.applicationContext as? Application ?: return null
            val styleSet = MapStyleRepository.styleSet(application).value ?: return null
            val selectedMap = styleSet.findSelection(context, baseMapName, name) ?: return null

            return buildSnapshotUri(context, selectedMap, bounds)
        }
    }

    override fun cancel() {
        // noop
    }

    override fun canLoad(pluggableBitmapData: PluggableBitmapData): Boolean {
        // Matches on the scheme alone; the style and bounds are only validated later, in load.
        return pluggableBitmapData.uri?.let { Uri.parse(it) }?.scheme == "mapSnapshot"
    }

    override fun load(pluggableBitmapData: PluggableBitmapData, width: Int, height: Int, resultListener: ResultListener<Bitmap?>) {
        val uri = pluggableBitmapData.uri?.let { Uri.parse(it) }

        // Verify correct scheme first.
        if (uri == null || uri.scheme != "mapSnapshot") {
            resultListener.onResult(null)
        } else {
            // All available map styles.
            val styleSet = MapStyleRepository.styleSet(application).value
            if (styleSet == null) {
                resultListener.onResult(null)
                return
            }

            val mapUri = uri.buildUpon().scheme("https").build()

            if (MapStyleSelection.findStyle(application, styleSet, mapUri.toString()) == null) {
                resultListener.onResult(null)
                return
            }

            // Parse bounding box for the map.
            val bounds = uri.getQueryParameter("bounds")?.split(",")?.mapNotNull { it.toDoubleOrNull() }
            // mapNotNull drops unparseable entries, so "10,47,x,48" leaves three values and fails
            // this size check.
            if (bounds == null || bounds.size != 4) {
                resultListener.onResult(null)
                return
            }

            // The indices map back to north, east, south and west: "10.0,47.0,11.0,48.0" gives
            // north 48.0, east 11.0, south 47.0, west 10.0.
            WearSnapshotter.takeSnapshot(mapUri.toString(), LatLngBounds.from(bounds[3], bounds[2], bounds[1], bounds[0]), width, height, application, {
                resultListener.onResult(it.bitmap)
            }, {
                // Error!
                resultListener.onResult(null)
            })
        }
    }
}
