// Stand-in for Google Maps (play-services-maps), for this app: what GoogleMap.addMarker places.
package com.google.android.gms.maps.model

class MarkerOptions {
    internal var latLng: LatLng? = null
    internal var bitmap: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { this.latLng = latLng }
    fun icon(icon: BitmapDescriptor?) = apply { bitmap = icon }
}
