// Stand-in for Google Maps (play-services-maps), for this app: told when the map can be used.
package com.google.android.gms.maps

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
