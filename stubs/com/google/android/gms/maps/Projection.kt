// Stand-in for Google Maps (play-services-maps), for this app: the map's screen-to-earth mapping, as its visible region.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.VisibleRegion

class Projection internal constructor(val visibleRegion: VisibleRegion)
