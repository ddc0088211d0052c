// Stand-in for Google Maps (play-services-maps), for this app: where the camera looks and how far it is zoomed.
package com.google.android.gms.maps.model

class CameraPosition(val target: LatLng, val zoom: Float)
