// Stand-in for Google Maps (play-services-maps), for this app: the map's control switches, kept only.
package com.google.android.gms.maps

class UiSettings internal constructor() {
    var isZoomControlsEnabled = false
    var isRotateGesturesEnabled = true
}
