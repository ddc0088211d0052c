package com.rentatec.bhavanskannur

import android.graphics.Bitmap
import android.graphics.Canvas
import com.rentatec.bhavanskannur.ui.login.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the campus API stand-in runs, ChinmayaApp boots, LoginActivity opens from the
 * manifest and a screenshot of what it shows is written to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : CampusTest() {

    @Test
    fun start() {
        // Touching the lazy server starts it before the activity makes its first request.
        server
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().visible().get()
        // The window has zero size until its first layout, and a zero-sized bitmap cannot be
        // created.
        waitUntil { activity.window.decorView.width > 0 }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The start.screenshot system property overrides the output path.
        val file = File(System.getProperty("start.screenshot", "target/start.png"))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot of the start: " + file.absolutePath)
        assertTrue(file.length() > 0)
    }
}
