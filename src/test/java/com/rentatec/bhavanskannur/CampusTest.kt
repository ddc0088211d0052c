package com.rentatec.bhavanskannur

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.androidnetworking.AndroidNetworking
import com.squareup.picasso.PicassoProvider
import org.robolectric.RuntimeEnvironment
import campus.CampusServer
import com.google.gson.Gson
import com.rentatec.bhavanskannur.data.model.login.LoginResponse
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.main.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Base of the tests that talk to the campus API stand-in: one server per Robolectric sandbox, its
 * state reset before each test, the app pointed at it by the campus.* system properties.
 */
@RunWith(RobolectricTestRunner::class)
abstract class CampusTest {

    companion object {
        /**
         * Started on first access and not stopped here; resetServer clears its state before each
         * test.
         */
        val server: CampusServer by lazy { CampusServer().also { it.start() } }
    }

    val app: ChinmayaApp get() = RuntimeEnvironment.getApplication() as ChinmayaApp

    @Before
    fun resetServer() {
        server.reset()
        // Each Robolectric sandbox (one per graphics mode) runs its own server; the properties are JVM-wide.
        System.setProperty("campus.base_url", server.baseUrl)
        // A base ending in api/user/ becomes the same root followed by app/api/gps/deviceposition.
        System.setProperty("campus.gps_url", server.baseUrl.removeSuffix("api/user/") + "app/api/gps/deviceposition")
        // Picasso takes its context from its manifest provider, which Robolectric starts only when asked.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // FileProvider keeps its roots in a static map, which would keep an earlier test's folders.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    @After
    fun stopApp() {
        // Koin cannot be started twice, so each test's app start needs the previous context
        // stopped.
        stopKoin()
    }

    /** Runs the main looper until [condition] holds, as replies arrive from the server. */
    fun waitUntil(condition: () -> Boolean) {
        // Gives up after 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Runs the replies and other work queued on the main thread before checking.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Lets the network threads move on between checks.
            Thread.sleep(10)
        }
        fail("condition not met in time")
    }

    /** Runs the main looper until the app has no request on its way, so that every late reply has been delivered. */
    fun awaitReplies() {
        // Reads AndroidNetworking's private static client through reflection to count its calls in
        // flight.
        val client = AndroidNetworking::class.java.getDeclaredField("client").apply { isAccessible = true }.get(null) as OkHttpClient
        waitUntil { client.dispatcher.runningCallsCount() == 0 }
        // Delivers the callbacks posted after the last call ended.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens a screen with [page] and leaves it at once; the server (whose handlers lock it) answers
     * only after the screen's exit animation, so that the replies reach a destroyed view. Returns
     * the screen left.
     */
    fun MainActivity.leave(page: MainActivity.() -> Unit): Fragment? {
        // Holding the server's lock keeps its handlers waiting, so no reply is sent until the
        // screen has been popped and one second of animation has run.
        val left = synchronized(server) {
            page()
            supportFragmentManager.executePendingTransactions()
            supportFragmentManager.findFragmentById(R.id.main_container)
                .also { supportFragmentManager.popBackStackImmediate() }
                .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        }
        awaitReplies()
        return left
    }

    /** Lets the app's clock move on, so that animations and delayed posts end. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * null when there is no toast or its view is not a TextView.
     */
    fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /** [this] view and every view below it, parents before their children. */
    fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

    /** Every text shown in [view] and below it. */
    fun texts(view: View): List<String> = view.descendants().filterIsInstance<TextView>().map { it.text.toString() }

    /** Fails when one of [labels] breaks onto a second line; fonts are measured under GraphicsMode NATIVE. */
    fun assertOneLine(labels: List<TextView>) = labels.forEach { assertEquals(it.text.toString(), 1, it.layout.lineCount) }

    /** Fails unless [root] shows headings (texts on a colour) and each reads at a contrast of 4.5:1 or more. */
    fun assertReadable(root: View) = root.descendants().filterIsInstance<TextView>().filter { it.background is ColorDrawable }
        .also { assertTrue(it.isNotEmpty()) }
        .forEach { assertTrue(it.text.toString(), ColorUtils.calculateContrast(it.currentTextColor, (it.background as ColorDrawable).color) >= 4.5) }

    /** Answers yes in the confirmation dialog on screen. */
    fun confirmDelete() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the dialog close and the click's work run.
        settle()
    }

    /** Signs in with the server and stores the reply as LoginFragment does; returns the reply. */
    fun signIn(username: String = "parent1", password: String = "parent-pass", student: Int = 0): LoginResponse {
        val body = Gson().toJson(mapOf("username" to username, "password" to password))
        val request = Request.Builder().url(server.baseUrl + "login")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        // A blocking call from the test thread that goes straight to the server, outside the app.
        val reply = OkHttpClient().newCall(request).execute().use {
            Gson().fromJson(it.body!!.string(), LoginResponse::class.java)
        }
        val prefs = SharedPrefManager(app)
        prefs.setLogin(reply.user.access_token, reply.user.type, reply.user.user_name, reply.user.password, reply.students)
        // student indexes the reply's list; an index beyond it throws.
        val s = reply.students[student]
        prefs.setDefaultStudent(s.id, s.name, s.current_class, s.img_url, s.class_type, s.base_url)
        return reply
    }
}
