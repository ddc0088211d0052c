// Stand-in for Google Maps (play-services-maps), for this app: a map that draws nothing but keeps its
// markers and camera, and works out what its view would show (Web Mercator, 256 dp tiles).
package com.google.android.gms.maps

import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class GoogleMap internal constructor(private val fragment: Fragment) {
    /**
     * Maps' GoogleMap has no list of its markers; this one keeps every added marker here until
     * clear().
     */
    val markers = ArrayList<Marker>()
    val uiSettings = UiSettings()
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.transform(cameraPosition)
    }

    /** Nothing is animated: the camera goes straight to where the animation would end. */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun addMarker(options: MarkerOptions): Marker {
        val position = requireNotNull(options.latLng) { "latlng cannot be null - a position is required." }
        return Marker(position, options.bitmap).also { markers += it }
    }

    fun clear() = markers.clear()

    val projection: Projection
        get() {
            val view = fragment.view
            val density = view?.resources?.displayMetrics?.density ?: 1f
            val world = 256 * 2.0.pow(cameraPosition.zoom.toDouble())
            // Half the view, as a fraction of the world's width.
            val halfW = (view?.width ?: 0) / density / 2 / world
            val halfH = (view?.height ?: 0) / density / 2 / world
            val target = cameraPosition.target
            val y = ln(tan(PI / 4 + Math.toRadians(target.latitude) / 2))
            fun lat(dy: Double) = Math.toDegrees(2 * atan(exp(y + dy * 2 * PI)) - PI / 2)
            val dLng = minOf(halfW * 360, 179.9999)
            return Projection(VisibleRegion(LatLngBounds(
                LatLng(lat(-halfH), target.longitude - dLng),
                LatLng(lat(halfH), target.longitude + dLng)
            )))
        }
}
