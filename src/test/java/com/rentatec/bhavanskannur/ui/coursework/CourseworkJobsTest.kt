/*
 * Drives the signed-in app through Robolectric across the coursework screens and checks list rows,
 * spinner filters, file download and opening, uploads, deletions and video launches against the
 * state held by the CampusTest server. Each test calls open first, which signs in and builds
 * MainActivity into the shared main field. Every helper after that reads main, so open must come
 * first. list polls until the adapter reports the wanted count with a real first row, then lays
 * the RecyclerView out so that row helpers can reach view holders. download and upload then check
 * both the screen and what ended up on disk or on the server.
 */
package com.rentatec.bhavanskannur.ui.coursework

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rentatec.bhavanskannur.CampusTest
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.assignment.upload.UploadActivity
import com.rentatec.bhavanskannur.ui.homework.upload.UploadHwActivity
import com.rentatec.bhavanskannur.ui.main.MainActivity
import com.rentatec.bhavanskannur.ui.video.player.VideoPlayerActivity
import com.rentatec.bhavanskannur.ui.video.player.youtube.YoutubeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The coursework jobs: homework, assignments, study materials, question bank, circulars, videos. */
class CourseworkJobsTest : CampusTest() {

    /**
     * lateinit and set only by open, so any helper used before open throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /**
     * Signs in before building MainActivity, so the activity is created after sign-in; page then
     * runs on the created, visible activity to reach the screen under test, with parent1 as the
     * default account.
     */
    private fun open(user: String = "parent1", pass: String = "parent-pass", page: MainActivity.() -> Unit) {
        signIn(user, pass)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.page()
    }

    /** Waits as the app runs, its clock moving on so that animations and delayed posts end. */
    private fun await(condition: () -> Boolean) =
        waitUntil { settle(); condition() }

    /**
     * Setting selectedItemId makes BottomNavigationView act as if the item were tapped, so the
     * screen switch runs through its own listener.
     */
    private fun nav(item: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = item
    }

    /** The list once it shows [rows] items, laid out so that its rows exist. */
    private fun list(id: Int, rows: Int): RecyclerView {
        // The view is looked up again on every poll because the screen's view may not exist yet
        // when the wait starts.
        var found: RecyclerView? = null
        // Row 0 must also have view type 1: the empty-list tests show a lone type-0 row, so an
        // empty placeholder is never mistaken for a list of one.
        await { found = main.findViewById(id); found?.adapter?.itemCount == rows && found!!.adapter!!.getItemViewType(0) == 1 }
        val rv = found!!
        // Measuring at 1080 by 20000 pixels and laying out by hand binds the rows now; the height
        // is far more than these short lists need, so every row gets a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return rv
    }

    /**
     * The !! fails the test when the row has no bound holder, for example when list was not called
     * first.
     */
    private fun RecyclerView.text(row: Int, id: Int) =
        findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id)

    /**
     * Calls the spinner's listener directly instead of setSelection, so the filter runs at once
     * with position as the chosen index; the spinner stands in as both parent and view, and the
     * row id is 0.
     */
    private fun filter(spinner: Int, position: Int) {
        val view = main.findViewById<Spinner>(spinner)
        view.onItemSelectedListener!!.onItemSelected(view, view, position, 0)
    }

    /** Downloads through [button] into [folder]. */
    private fun download(button: TextView, folder: String, name: String) {
        // getExternalFilesDir can return null, so the path falls back to filesDir; java.io.File
        // collapses the doubled slash where folder ends in one, such as
        // /bhavans/homeworks//fractions.pdf.
        val file = File(main.getExternalFilesDir(null) ?: main.filesDir, "$folder/$name")
        // The first click downloads; the wait ends once the button text contains the open string,
        // which is how the row marks the file as saved.
        button.performClick()
        await { main.getString(R.string.open) in button.text.toString() }
        assertTrue(ValidCheckHelper(main).checkFileExistence(name, folder))
        assertTrue(file.readText().startsWith("%PDF"))
        // The second click, with the file now present, opens it; the started activity wraps the
        // viewing intent in EXTRA_INTENT, as a chooser does, so the inner intent is the one
        // checked.
        button.performClick()
        val view = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // Reading through the content resolver proves that the intent's uri leads to exactly the
        // bytes saved on disk.
        main.contentResolver.openInputStream(view.data!!)!!.use { assertEquals(file.readText(), String(it.readBytes())) }
    }

    /** Picks a document in [screen]'s picker and sends it with [button], as a parent does. */
    private fun upload(screen: Activity, button: Int) {
        // The upload screen starts the picker during setup, so the pending request is taken first,
        // and receiveResult answers it with the picked file as a user would.
        val picker = shadowOf(screen).nextStartedActivityForResult
        // The picked file starts with %PDF and is shared through the app's FileProvider authority,
        // so the screen reads it through a content uri, just as it would a real pick.
        val doc = File(main.filesDir, "picked/answer.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF answer") }
        val uri = FileProvider.getUriForFile(main, "com.rentatec.bhavanskannur.provider", doc)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        screen.findViewById<View>(button).performClick()
        // The screen finishes only after sending, so waiting for isFinishing waits for the
        // server's reply; the toast then tells which way it went.
        await { screen.isFinishing }
        assertEquals("Uploaded successfully", toast())
    }

    /**
     * Looks up the item by id under key in student S100's record on the test server; first throws
     * if no item has that id, which fails the test.
     */
    private fun item(key: String, id: String) = server.student("S100")!!.getAsJsonArray(key)
        .map { it.asJsonObject }.first { it.get("id").asString == id }

    @Test
    fun homeworkListsFiltersAndDownloads() {
        open { nav(R.id.action_home_work) }
        // Two homeworks show at first, with Fractions first and its delete button hidden.
        var rv = list(R.id.rv_homework, 2)
        assertEquals("Fractions", rv.text(0, R.id.hw_name).text)
        assertEquals(View.GONE, rv.text(0, R.id.delete_homework).visibility)
        // Filter position 2 leaves Essay alone, and position 0 brings both rows back before the
        // download.
        filter(R.id.spinner_hw_fill, 2)
        rv = list(R.id.rv_homework, 1)
        assertEquals("Essay", rv.text(0, R.id.hw_name).text)
        filter(R.id.spinner_hw_fill, 0)
        download(list(R.id.rv_homework, 2).text(0, R.id.hw_down_btn), "/bhavans/homeworks/", "fractions.pdf")
        // The toggle switches to the other list, whose one homework, Plant cells, has an evaluated
        // copy that downloads into the evaluated folder.
        main.findViewById<View>(R.id.hw_togle_btn).performClick()
        rv = list(R.id.rv_homework, 1)
        assertEquals("Plant cells", rv.text(0, R.id.hw_name).text)
        download(rv.text(0, R.id.hw_eval_down_btn), "/bhavans/homeworks/evaluated", "cellsevaluated.pdf")
    }

    @Test
    fun homeworkOpensUploadAndDeletes() {
        open { nav(R.id.action_home_work) }
        // Row 1's upload button starts UploadHwActivity carrying that homework's id, H2, and the
        // same intent builds the upload screen so that it sends for H2.
        list(R.id.rv_homework, 2).text(1, R.id.hw_up_btn).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals("H2", started.getStringExtra("id"))
        assertEquals(UploadHwActivity::class.java.name, started.component!!.className)
        upload(Robolectric.buildActivity(UploadHwActivity::class.java, started).setup().get(), R.id.upload_doc_hw)
        // The server stores the answer under student, homework and file name, and marks H2
        // SUBMITTED.
        assertEquals("%PDF answer", server.files().get("S100-H2-answer.pdf").asString)
        assertEquals("SUBMITTED", item("homeworks", "H2").get("status").asString)

        // Deleting the one toggled homework sets H3 back to PENDING and removes its stored file,
        // and the row is still listed afterwards.
        main.findViewById<View>(R.id.hw_togle_btn).performClick()
        list(R.id.rv_homework, 1).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_homework).performClick()
        confirmDelete()
        await { item("homeworks", "H3").get("status").asString == "PENDING" }
        assertFalse(server.files().has("S100-H3-cells.pdf"))
        await { toast() == "Deleted successfully" }
        assertEquals("Plant cells", list(R.id.rv_homework, 1).text(0, R.id.hw_name).text)
    }

    @Test
    fun uploadRefusedWithoutFile() {
        open { nav(R.id.action_home_work) }
        val intent = Intent(main, UploadHwActivity::class.java).putExtra("id", "H1")
        val upload = Robolectric.buildActivity(UploadHwActivity::class.java, intent).setup().get()
        // No picker result has been delivered, so the click finds no document; the screen warns
        // and stays open.
        upload.findViewById<View>(R.id.upload_doc_hw).performClick()
        assertEquals("Select One Document", ShadowToast.getTextOfLatestToast())
        assertFalse(upload.isFinishing)
    }

    @Test
    fun assignmentDownloadOpensUploadAndDeletes() {
        open { nav(R.id.action_assignment) }
        // This follows the homework flow: row 0 downloads, then its upload button starts
        // UploadActivity with id A1.
        download(list(R.id.rv_assignment, 2).text(0, R.id.as_down_btn), "/bhavans/assignments/", "rivermap.pdf")
        list(R.id.rv_assignment, 2).text(0, R.id.as_up_btn).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(UploadActivity::class.java.name, started.component!!.className)
        assertEquals("A1", started.getStringExtra("id"))
        upload(Robolectric.buildActivity(UploadActivity::class.java, started).setup().get(), R.id.upload_doc)
        assertEquals("SUBMITTED", item("assignments", "A1").get("status").asString)

        // Row 1's delete, once confirmed, sets A2 back to PENDING on the server.
        list(R.id.rv_assignment, 2).text(1, R.id.delete_assignment).performClick()
        confirmDelete()
        await { item("assignments", "A2").get("status").asString == "PENDING" }
    }

    @Test
    fun materialsFilterAndDownload() {
        open { onStartDashPage(1) }
        list(R.id.rv_materials, 2)
        filter(R.id.spinner_material_fill, 2)
        val rv = list(R.id.rv_materials, 1)
        assertEquals("Light", rv.text(0, R.id.material_title).text)
        download(rv.text(0, R.id.material_dwn_btn), "/bhavans/study materials/", "light.pdf")
    }

    @Test
    fun questionBankFilterAndDownload() {
        open { onStartDashPage(3) }
        list(R.id.rv_question, 2)
        filter(R.id.spinner_question_fill, 1)
        val rv = list(R.id.rv_question, 1)
        download(rv.text(0, R.id.material_dwn_btn), "/bhavans/question bank/", "mathsterm1.pdf")
    }

    /** Shows [rv]'s page, moves on to another page and comes back, so its view is made and filled again (the spinner then reports no item view). */
    private fun returnTo(rv: Int) {
        list(rv, 2)
        // Opening another page and then popping the back stack rebuilds the earlier page's view,
        // and waiting for the list to be visible means the rebuilt view is in place.
        main.onStartDashPage(2)
        settle()
        main.supportFragmentManager.popBackStackImmediate()
        await { main.findViewById<View>(rv)?.visibility == View.VISIBLE }
    }

    @Test
    fun listsShowEachItemOnceAfterReturning() {
        open { onStartDashPage(1) }
        // After each return, the filter must still narrow the list to exactly one row: materials
        // go from 2 rows to 1, Light. Items added again onto the old ones would keep list from
        // ever seeing those counts.
        returnTo(R.id.rv_materials)
        filter(R.id.spinner_material_fill, 2)
        assertEquals("Light", list(R.id.rv_materials, 1).text(0, R.id.material_title).text)
        main.onStartDashPage(3)
        returnTo(R.id.rv_question)
        filter(R.id.spinner_question_fill, 1)
        list(R.id.rv_question, 1)
        main.onStartDashPage(8)
        returnTo(R.id.rv_video)
        filter(R.id.spinner_video_fill, 1)
        list(R.id.rv_video, 1)
    }

    @Test
    fun circularDownload() {
        open { onStartDashPage(5) }
        download(list(R.id.rv_circular, 1).text(0, R.id.circ_download), "/bhavans/circulars/", "winterbreak.pdf")
    }

    @Test
    fun videosFilterWatchAndPlay() {
        open { onStartDashPage(8) }
        list(R.id.rv_video, 2)
        filter(R.id.spinner_video_fill, 1)
        // After filter 1, row 0 is a YouTube video: its card starts YoutubeActivity with the bare
        // id fr4ct10n as url.
        list(R.id.rv_video, 1).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.video_card).performClick()
        val youtube = shadowOf(main).nextStartedActivity
        assertEquals(YoutubeActivity::class.java.name, youtube.component!!.className)
        assertEquals("fr4ct10n", youtube.getStringExtra("url"))
        Robolectric.buildActivity(YoutubeActivity::class.java, youtube).setup()
        filter(R.id.spinner_video_fill, 0)
        // Row 1 of the unfiltered list starts VideoPlayerActivity instead.
        list(R.id.rv_video, 2).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.video_card).performClick()
        val player = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        Robolectric.buildActivity(VideoPlayerActivity::class.java, player).setup()
        // Once both players are set up, the first account on the server holds two watched entries,
        // with V1 first.
        val account = server.accounts().first().asJsonObject
        await { account.getAsJsonArray("watched")?.size() == 2 }
        assertEquals("V1", account.getAsJsonArray("watched")[0].asJsonObject.get("video_id").asString)
    }

    @Test
    fun shortYoutubeLinkPlays() {
        // The item is changed before open, so the first load already carries the youtu.be short
        // link; the started intent still carries only the id after the slash.
        item("videos", "V1").addProperty("url", "https://youtu.be/fr4ct10n")
        open { onStartDashPage(8) }
        list(R.id.rv_video, 2).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.video_card).performClick()
        assertEquals("fr4ct10n", shadowOf(main).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun emptyListsAndMissingFiles() {
        // student1 has no assignments, so the list holds a single row of view type 0.
        open("student1", "student-pass") { nav(R.id.action_assignment) }
        await { main.findViewById<RecyclerView>(R.id.rv_assignment)?.visibility == View.VISIBLE }
        val rv = main.findViewById<RecyclerView>(R.id.rv_assignment)
        assertEquals(0, rv.adapter!!.getItemViewType(0))
        // The circular's file is removed from the server and S102 is given S100's circulars, so
        // the circulars page shows one row whose download must fail.
        server.files().remove("winter-break.pdf")
        server.student("S102")!!.add("circulars", server.student("S100")!!.get("circulars"))
        main.onStartDashPage(4)
        val button = list(R.id.rv_circular, 1).text(0, R.id.circ_download)
        button.performClick()
        // A failed download shows the error toast and leaves the button enabled with its download
        // label, so the download can be tried again.
        await { toast() == main.getString(R.string.error) }
        assertEquals(main.getString(R.string.download), button.text.toString())
        assertTrue(button.isEnabled)
    }

    @Test
    fun rejectedTokenShowsServerError() {
        // The token is removed inside the page lambda, after sign-in and build, so the homework
        // request is refused: Unauthenticated shows as a toast and the list holds only the empty
        // row.
        open { server.accounts().first().asJsonObject.remove("access_token") }
        nav(R.id.action_home_work)
        await { toast() == "Unauthenticated" }
        assertEquals(0, main.findViewById<RecyclerView>(R.id.rv_homework).adapter!!.getItemViewType(0))
    }
}
