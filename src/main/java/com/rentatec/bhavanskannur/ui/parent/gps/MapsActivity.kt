/*
 * Shows one bus's live position on a Google map by polling the presenter every 5 seconds and
 * moving a rotated bus marker toward each new fix. onCreate asks for the map asynchronously and
 * starts the timer. updateView drops fixes until onMapReady has stored mMap. The first fix places
 * the marker, zooms in and caches the bus and crew details that the floating button shows in a
 * dialog. Later fixes rotate and animate the marker and move the camera only when the bus leaves
 * the visible area, and onDestroy cancels the timer.
 */
package com.rentatec.bhavanskannur.ui.parent.gps

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.gps.Coordinates
import com.rentatec.bhavanskannur.ui.base.BasePresenterActivity
import com.rentatec.bhavanskannur.ui.parent.gps.detaildialog.BusDetailDialog
import com.rentatec.bhavanskannur.utils.showToast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_maps.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MapsActivity : BasePresenterActivity<MapContract.Presenter>(),
    MapContract.View, OnMapReadyCallback {
    /**
     * Koin resolves the presenter lazily and passes this activity as a construction parameter, so
     * the presenter is built around this view.
     */
    override val presenter: MapContract.Presenter by inject {
        parametersOf(this)
    }
    private var driverMarker: Marker? = null
    /**
     * The marker bitmap is scaled to width by height, which is 50 by 100 pixels.
     */
    var height = 100 // marker icon size
    var width = 50 // marker icon size
    private lateinit var mMap: GoogleMap
    /**
     * These lateinit fields are set only in storeBusDetails, and reading one earlier throws, so
     * flag guards every read.
     */
    lateinit var bus: String
    lateinit var status: String
    lateinit var speed: String
    lateinit var route: String
    lateinit var driver: String
    lateinit var driverMob: String
    lateinit var assistent: String
    lateinit var assistentMob: String
    /**
     * Set to true once storeBusDetails has run on the first fix; until then the button only shows
     * a toast.
     */
    var flag = false
    /**
     * A single Timer thread runs every poll; it is cancelled in onDestroy and cannot be scheduled
     * again afterwards.
     */
    private val timer = Timer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Polling starts right after the map request, so the first fixes can arrive before
        // onMapReady and are dropped by updateView.
        setUp()

        bus_fab.setOnClickListener { v ->
            if(flag){
                val dialog = BusDetailDialog.newInstance(
                    bus, status, speed, route,
                    driver, driverMob, assistent,assistentMob
                )
                dialog.show(supportFragmentManager, null)
            }
            else bus_fab.showToast("Please Wait.....")

        }
    }

    override fun setUp() {
        // This polls on a background timer thread, first right away and then every 5000 ms, until
        // the screen is destroyed.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // This runs on the timer's background thread, not the main thread.
                presenter.getCoordinates()
            }
        }, 0, 5000)
    }

    override fun showPrograss() {
        try {
            // The synthetic view can be null once the layout is gone, and any exception here is
            // swallowed.
            if (progress_bar != null) {
                progress_bar.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    override fun hidePrograss() {
        try {
            if (progress_bar != null) {
                progress_bar.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    override fun hideMap() {
        map_layout.visibility = View.GONE
        no_bus_view.visibility = View.VISIBLE
    }

    override fun closePage() {
        super.closePage()
    }

    override fun onDestroy() {
        // Cancelling before super stops further polls from reaching a destroyed screen.
        timer.cancel()
        super.onDestroy()
    }

    /**
     * This uses mMap, so a position that arrives before onMapReady has run is skipped; the next
     * poll brings it again.
     */
    override fun updateView(coordinate: Coordinates) {
        if (!::mMap.isInitialized) return
        map_layout.visibility = View.VISIBLE
        no_bus_view.visibility = View.GONE
        val latLng =
            LatLng(coordinate.latitude.toDouble(), coordinate.longitude.toDouble())

        // The marker is created on the first fix, and every later fix reuses it.
        if (driverMarker!=null) {
            driverMarker!!.rotation = coordinate.course.toFloat()
            animateCar(latLng)

            // The camera moves only when the new position falls outside the visible bounds, so the
            // user's own pan and zoom are kept while the bus stays in view.
            val projection = mMap.projection
            val bounds = projection.visibleRegion.latLngBounds
            if (!bounds.contains(latLng)) {
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            }
        } else {
            // Details are cached from the first fix only, so status and speed in the dialog are
            // not refreshed by later fixes.
            storeBusDetails(coordinate)
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))

            val imageBitmap = BitmapFactory.decodeResource(resources, R.drawable.bus_old)
            val resizedBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height, false)
            val markerIcon: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resizedBitmap)

            val markerOpt = MarkerOptions().position(latLng).icon(markerIcon)
            driverMarker = mMap.addMarker(markerOpt)
            driverMarker!!.rotation = coordinate.course.toFloat()
        }
    }

    private fun animateCar(destination: LatLng) {
        // The animation starts wherever the marker is now, which may be partway through the
        // previous animation; its 5000 ms length matches the poll period.
        val startPosition = driverMarker!!.position
        val endPosition = LatLng(destination.latitude, destination.longitude)
        val latLngInterpolator: LatLngInterpolator = LatLngInterpolator.LinearFixed()
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 5000 // duration 5 second
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.addUpdateListener { animation ->
            try {
                // With a LinearInterpolator the fraction grows evenly from 0 to 1 over the 5
                // seconds.
                val t = animation.animatedFraction
                val newPosition = latLngInterpolator.interpolate(t, startPosition, endPosition)
                driverMarker!!.position = newPosition
            } catch (ex: Exception) {
            }
        }


        valueAnimator.addListener(object : AnimatorListenerAdapter(){
        })

        valueAnimator.start()
    }

    private fun storeBusDetails(coordinate: Coordinates){
        bus = coordinate.busname
        status = coordinate.status
        speed = coordinate.speed
        route = coordinate.route
        driver = coordinate.driver_name
        driverMob = coordinate.driver_phone
        assistent = coordinate.assistant_name
        assistentMob = coordinate.assistant_phone
        flag = true
    }

    /**
     * Rotate gestures are off, so the map stays north-up and the marker's rotation alone shows the
     * bus's course.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.uiSettings.isZoomControlsEnabled = true
        mMap.uiSettings.isRotateGesturesEnabled = false
    }

    override fun showServerErrorResponse(message: String) {

    }

    override fun showServerSuccessResponse(message: String) {

    }

    private interface LatLngInterpolator {
        fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng
        class LinearFixed : LatLngInterpolator {
            override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
                // Latitude is blended linearly; for example a.latitude 10, b.latitude 12 and
                // fraction 0.25 give 10.5.
                val lat = (b.latitude - a.latitude) * fraction + a.latitude
                var lngDelta = b.longitude - a.longitude
                // Take the shortest path across the 180th meridian.
                if (abs(lngDelta) > 180) {
                    // Example: from longitude 179 to -179 the delta is -358, which exceeds 180 in
                    // size, so 360 is added to give 2; at fraction 0.5 the longitude is 180 rather
                    // than 0.
                    lngDelta -= Math.signum(lngDelta) * 360
                }
                val lng = lngDelta * fraction + a.longitude
                return LatLng(lat, lng)
            }
        }
    }
}
