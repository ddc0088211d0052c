// Stand-in for Google Maps (play-services-maps), for this app: a marker the map keeps; nothing is drawn.
package com.google.android.gms.maps.model

class Marker internal constructor(var position: LatLng, val icon: BitmapDescriptor?) {
    var rotation = 0f
}
