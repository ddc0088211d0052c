// Stand-in for Google Maps (play-services-maps), for this app: a lat/lng rectangle, which may cross the 180th meridian.
package com.google.android.gms.maps.model

/**
 * No check that south is at most north, unlike Maps, which throws.
 */
class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    fun contains(point: LatLng): Boolean {
        val lng = point.longitude
        val inLng = if (southwest.longitude <= northeast.longitude) lng in southwest.longitude..northeast.longitude
        else lng >= southwest.longitude || lng <= northeast.longitude
        return inLng && point.latitude in southwest.latitude..northeast.latitude
    }
}
