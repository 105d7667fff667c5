/*
 * Converts to Mapbox LatLngBounds, passing north, east, south, west, which is the argument order
 * LatLngBounds.from takes.
 */
package com.zendelix.showcase.framework.util

import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.zendelix.sdk.objects.BoundingBox

object BoundingBoxConverter {

    @JvmStatic
    fun toBounds(box: BoundingBox): LatLngBounds =
        LatLngBounds.from(box.northEast.latitude, box.northEast.longitude, box.southWest.latitude, box.southWest.longitude)
}
