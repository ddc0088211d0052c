package com.rentatec.bhavanskannur.ui.parent.gps

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.rentatec.bhavanskannur.CampusTest
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.parent.gps.detaildialog.BusDetailDialog
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class BusTrackingTest : CampusTest() {

    /**
     * Starts a signed-in MapsActivity and grabs its GoogleMap. The map is only set inside the
     * callback, so map!! throws unless getMapAsync has already called back by the time it returns.
     */
    private fun openMap(): Pair<MapsActivity, GoogleMap> {
        signIn()
        val maps = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        var map: GoogleMap? = null
        (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) { map = googleMap }
        })
        return maps to map!!
    }

    @Test
    fun movesTheBusAndShowsItsCrew() {
        val (maps, map) = openMap()
        waitUntil { map.markers.size == 1 }
        // The starting latitude comes from the student's seeded bus. Only the marker's position
        // changes later, not the number of markers.
        assertEquals(11.8745, map.markers[0].position.latitude, 1e-9)

        // The latitude is stored as the text "11.8800", as the server sends it, so the marker only
        // matches 11.88 after the app parses that text.
        server.student("S100")!!.getAsJsonObject("bus").addProperty("latitude", "11.8800")
        waitUntil {
            // Each check moves the main looper clock on by 500 ms, so poll results posted to the
            // main thread get run before the marker is read.
            shadowOf(maps.mainLooper).idleFor(Duration.ofMillis(500))
            map.markers[0].position.latitude == 11.88
        }

        maps.findViewById<View>(R.id.bus_fab).performClick()
        shadowOf(maps.mainLooper).idle()
        // single() fails if the click opened no BusDetailDialog or more than one.
        val dialog = maps.supportFragmentManager.fragments.filterIsInstance<BusDetailDialog>().single().requireView()
        assertEquals("Bus : KL-13-AB-2040", dialog.findViewById<TextView>(R.id.tv_bus).text.toString())
        assertEquals("Suresh Kumar", dialog.findViewById<TextView>(R.id.tv_driver).text.toString())
        assertEquals("Latha P", dialog.findViewById<TextView>(R.id.tv_driver_assistant).text.toString())
    }

    @Test
    fun noBusHidesTheMapUntilTheBusReports() {
        // remove returns the bus object, which is kept so that the same bus can be put back later.
        val bus = server.student("S100")!!.remove("bus")
        val (maps, map) = openMap()
        waitUntil { maps.findViewById<View>(R.id.map_layout).visibility == View.GONE }
        assertEquals(View.VISIBLE, maps.findViewById<View>(R.id.no_bus_view).visibility)
        maps.findViewById<View>(R.id.bus_fab).performClick()
        // With no bus, the button only shows this toast and opens no dialog.
        assertEquals("Please Wait.....", (ShadowToast.getLatestToast().view as TextView).text.toString())

        // The next poll finds the bus: the map shows it.
        server.student("S100")!!.add("bus", bus)
        // The same map instance, hidden until now, is expected to get the marker once a poll sees
        // the bus again.
        waitUntil { map.markers.size == 1 }
        assertEquals(View.VISIBLE, maps.findViewById<View>(R.id.map_layout).visibility)
        assertEquals(View.GONE, maps.findViewById<View>(R.id.no_bus_view).visibility)
    }

    @Test
    fun closingTheMapStopsItsPolling() {
        signIn()
        // java.util.Timer names its threads "Timer-" plus a number, so diffing the sets taken
        // before and after setup isolates the map's polling thread; single() fails if setup
        // started none or several.
        fun timers() = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") }.toSet()
        val before = timers()
        val maps = Robolectric.buildActivity(MapsActivity::class.java).setup()
        val polling = (timers() - before).single()
        maps.pause().stop().destroy()
        // The thread only exits after its Timer is cancelled, so this waits until the activity's
        // teardown has stopped the polling.
        waitUntil { !polling.isAlive }
    }

    @Test
    fun gpsPageSignsInWithTheStoredLogin() {
        signIn()
        val web = Robolectric.buildActivity(GpsWebActivity::class.java).setup().get()
        val view = web.findViewById<WebView>(R.id.gps_view)
        assertTrue(view.settings.javaScriptEnabled)
        // A good login answers with a redirect to the bus page, which keeps the screen open.
        val busPage = "https://campus.example/app/gps/default/mybus"
        val form = FormBody.Builder().add("LoginForm[username]", "parent1").add("LoginForm[password_icon]", "parent-pass").add("url", busPage).build()
        // Redirects are not followed, so the 302's Location header can be read instead of the page
        // it points to.
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(server.baseUrl + "paylogin").post(form).build())
            .execute().use { assertEquals(busPage, it.header("Location")) }
        // Robolectric loads no pages, so the activity's own WebViewClient is called directly with
        // the URL the page ended on.
        shadowOf(view).webViewClient.onPageFinished(view, busPage)
        assertFalse(web.isFinishing)
        // Once the sign-in page has loaded anything but the bus page, the screen closes.
        shadowOf(view).webViewClient.onPageFinished(view, server.baseUrl + "paylogin")
        // isFinishing turns true once finish() was called, which is how leaving the screen shows
        // up here.
        assertTrue(web.isFinishing)
    }
}
