// Stand-in for Mapbox's geometry: the Mapbox SDK is not served here.
package com.mapbox.mapboxsdk.geometry

class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds private constructor(val northEast: LatLng, val southWest: LatLng) {

    companion object {
        @JvmStatic
        fun from(latNorth: Double, lonEast: Double, latSouth: Double, lonWest: Double) =
            LatLngBounds(LatLng(latNorth, lonEast), LatLng(latSouth, lonWest))
    }
}
