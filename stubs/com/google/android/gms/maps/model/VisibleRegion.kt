// Stand-in for Google Maps (play-services-maps), for this app: the area the map shows.
package com.google.android.gms.maps.model

class VisibleRegion(val latLngBounds: LatLngBounds)
