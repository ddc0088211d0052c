/*
 * Each test seeds the campus server's JSON for a student, signs in through CampusTest and opens
 * MainActivity. It then taps a dashboard tile by number with onStartDashPage and drives the main
 * looper with settle and waitUntil until the expected texts appear. Server edits must come before
 * open, because a screen asks for its data as soon as it is shown. The activity field is the
 * shared handle that the helpers shown, texts and pager read, so open or the test itself sets it
 * first.
 */
package com.rentatec.bhavanskannur.ui.academic

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonParser
import com.rentatec.bhavanskannur.CampusTest
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.attendance.AttendanceFragment
import com.rentatec.bhavanskannur.ui.examschedule.subjects.ExamSubjectsFragment
import com.rentatec.bhavanskannur.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import com.rentatec.bhavanskannur.ui.calendar.CalenderFragment
import com.rentatec.bhavanskannur.ui.classtest.upload.UploadClassTestActivity
import java.util.Calendar

/** The academic jobs, each opened from its dashboard tile of a parent login (S100, class_type 1). */
class AcademicJobsTest : CampusTest() {

    private lateinit var activity: MainActivity

    /**
     * student indexes the students list of the login reply; token, when given, replaces the stored
     * refresh token after sign-in, so requests carry it instead.
     */
    private fun open(tile: Int, student: Int = 0, token: String? = null): Fragment {
        signIn(student = student)
        if (token != null) SharedPrefManager(app).setRefreshToken(token)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onStartDashPage(tile)
        settle()
        return shown()
    }

    /**
     * The !! fails the test when nothing sits in the main container.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!

    private fun texts() = texts(activity.window.decorView)

    /**
     * settle runs inside the condition so every poll also moves the clock; waitUntil gives up
     * after ten seconds.
     */
    private fun showsText(text: String) = waitUntil { settle(); text in texts() }

    /** Retrofit hands replies to the main thread only on Android, which it detects by the VM name. */
    private fun uploadActivity(id: String): UploadClassTestActivity {
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        // Loading and initialising retrofit2.Platform while the name reads Dalvik makes that
        // choice then; the real name is put back straight after.
        Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        System.setProperty("java.vm.name", vm)
        return Robolectric.buildActivity(UploadClassTestActivity::class.java,
            android.content.Intent(app, UploadClassTestActivity::class.java).putExtra("id", id)).setup().get()
    }

    private fun pager(id: Int) = activity.findViewById<ViewPager>(id)

    private fun tabTitles(id: Int) = activity.findViewById<View>(id).descendants().filterIsInstance<TextView>()

    /** Today's day tab: Monday 0 to Saturday 5; Sunday opens Monday. */
    private val today get() = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 0 else it - Calendar.MONDAY }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun timetableShowsOneDayPerPage() {
        open(0)
        // The adapter fills only once the reply arrives, so the count is polled rather than read
        // at once.
        waitUntil { pager(R.id.time_table_pager).adapter!!.count == 6 }
        val adapter = pager(R.id.time_table_pager).adapter!!
        assertEquals(listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"), (0 until 6).map { adapter.getPageTitle(it) })
        // Monday is chosen explicitly so the check does not depend on the weekday the test runs.
        pager(R.id.time_table_pager).currentItem = 0
        showsText("Mini K")
        assertTrue("English" in texts())
        assertOneLine(tabTitles(R.id.tabs))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homeworkTimetableAndWeekTestsShowPages() {
        // a page for each day of the week
        for (key in listOf("homeworktimetable", "weeklytestschedule")) server.student("S100")!!.getAsJsonArray(key).apply {
            // Extra rows are added to both schedules out of week order; the six-page check below
            // shows the pages still follow the weekdays.
            listOf("Thursday", "Saturday", "Monday", "Tuesday").forEach { add(JsonParser.parseString("""[{"day": "$it", "period": "1", "subject": "Art"}]""")) }
        }
        open(6)
        waitUntil { pager(R.id.home_work_pager).adapter!!.count == 6 }
        // today maps the weekday to a tab: Wednesday gives 4 - 2 = 2 and Sunday gives Monday's 0,
        // so the pager must open on the current day.
        assertEquals(today, pager(R.id.home_work_pager).currentItem)
        pager(R.id.home_work_pager).currentItem = 1
        showsText("Physics")
        assertOneLine(tabTitles(R.id.home_work_tabs))
        activity.onStartDashPage(7)
        settle()
        val weekPager = shown().requireView().findViewById<ViewPager>(R.id.week_test_pager)
        waitUntil { weekPager.adapter!!.count == 6 }
        assertEquals(today, weekPager.currentItem)
        weekPager.currentItem = 1
        showsText("Chemistry")
        assertOneLine(tabTitles(R.id.tabs_weektest))
    }

    @Test
    fun examScheduleOpensAnExamsSubjects() {
        open(2)
        showsText("Half Yearly")
        assertReadable(activity.window.decorView)
        activity.findViewById<View>(R.id.card_exams).performClick()
        settle()
        // Tapping the exam card replaces the list with that exam's subjects.
        assertTrue(shown() is ExamSubjectsFragment)
        showsText("Chapters 1-6")
        assertReadable(shown().requireView())
        assertFalse("Chapters 1-3" in texts())
    }

    @Test
    fun subjectsAndClassTestMarksList() {
        // Tile 11 shows the subjects screen and tile 19 the class test marks, both fed by S100's
        // records.
        open(11)
        showsText("Rajan P")
        activity.onStartDashPage(19)
        showsText("18/20")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xxhdpi")
    fun resultsFollowBatchAndTerm() {
        // Tile 10 opens results; the xxhdpi qualifier makes the one-line check run at high
        // density.
        open(10)
        val spinner = activity.findViewById<Spinner>(R.id.spinner_result_batch)
        // Two batches arrive for the spinner; the first is selected and its Term 1 marks show 82,
        // not 88.
        waitUntil { spinner.adapter.count == 2 }
        showsText("Maths")
        assertTrue("82" in texts() && "88" !in texts())
        val toggle = activity.findViewById<ViewGroup>(R.id.result_toggle_btn)
        assertEquals(listOf("Term 1", "Term 2", "Overall"), texts(toggle))
        assertOneLine((0 until 3).map { toggle.getChildAt(it) as TextView })
        // Child 1 is Term 2, which swaps the shown mark to 88.
        toggle.getChildAt(1).performClick()
        showsText("88")
        assertFalse("82" in texts())
        // The second batch reloads with Science only, so Maths disappears.
        spinner.setSelection(1)
        showsText("Science")
        assertTrue("79" in texts() && "Maths" !in texts())
    }

    @Test
    fun reportCardListsTheBatchsReports() {
        // Tile 20; picking the second batch replaces the first batch's report with its own.
        open(20)
        showsText("Annual Report 2024-2025")
        activity.findViewById<Spinner>(R.id.spinner_report_batch).setSelection(1)
        showsText("Half Yearly Report 2025-2026")
        assertFalse("Annual Report 2024-2025" in texts())
    }

    /** The drawable an attendance day is marked with (the library keeps it internal). */
    private fun icon(day: Any) = day.javaClass.getMethod("getImageDrawable\$library_release").invoke(day).toString()
        .substringAfter("=").trimEnd(')').toInt()

    @Test
    fun attendanceMarksTheMonthAndReloadsOnMonthChange() {
        val now = Calendar.getInstance()
        val next = (now.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        // Calendar.MONTH counts from zero, hence the + 1; day and month are written without zero
        // padding.
        fun day(c: Calendar, d: Int, mark: String) = JsonParser.parseString(
            """{"date": "${c.get(Calendar.YEAR)}-${c.get(Calendar.MONTH) + 1}-$d", "attendance": "$mark"}""")
        server.student("S100")!!.add("attendance", com.google.gson.JsonArray().apply {
            // Three marks fall in the current month and one, day 5, in the next.
            listOf(day(now, 2, "P"), day(now, 3, "A"), day(now, 4, "L"), day(next, 5, "P")).forEach { add(it) }
        })
        val fragment = open(9) as AttendanceFragment
        waitUntil { fragment.eventList.isNotEmpty() }
        // Only the current month is loaded first, so its three days carry the present, absent and
        // leave icons, compared as sorted lists.
        assertEquals(listOf(R.drawable.ic_present, R.drawable.ic_absent, R.drawable.ic_leave).sorted(),
            fragment.eventList.map { icon(it) }.sorted())
        // The forward arrow belongs to the calendar library's layout, so its id is found by name
        // at run time.
        activity.findViewById<View>(activity.resources.getIdentifier("forwardButton", "id", activity.packageName)).performClick()
        // After the month changes, the list grows to four events, ending with the next month's day
        // 5.
        waitUntil { settle(); fragment.eventList.size == 4 }
        assertEquals(5, fragment.eventList.last().calendar.get(Calendar.DAY_OF_MONTH))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun classTestAnswerIsDeletedFromTheList() {
        // Marking the first class test as submitted with a file makes its row offer delete.
        server.student("S100")!!.getAsJsonArray("classtests")[0].asJsonObject.apply {
            addProperty("uploaded_file", "x")
            addProperty("status", "SUBMITTED")
        }
        open(18)
        showsText("Algebra Test")
        assertOneLine(listOf(activity.findViewById(R.id.delete_test)))
        activity.findViewById<View>(R.id.delete_test).performClick()
        settle()
        confirmDelete()
        waitUntil { settle(); toast() == "Submission deleted" }
        assertEquals("", server.student("S100")!!.getAsJsonArray("classtests")[0].asJsonObject.get("uploaded_file").asString)
        // the reloaded row offers Submit again
        showsText("Open")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.delete_test).visibility)
    }

    @Test
    fun calendarTapListsTheDatesEvents() {
        val today = java.text.SimpleDateFormat("dd-MM-yyyy").format(java.util.Date())
        server.student("S100")!!.getAsJsonArray("calendarevents").apply {
            listOf("Sports Day", "Art Fair").forEach { add(JsonParser.parseString("""{"date": "$today", "subject": "$it"}""")) }
        }
        open(16)
        val calendar = activity.findViewById<ViewGroup>(R.id.calendar_view)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        // The hidden progress bar shows the events reply has been handled before a day is tapped.
        waitUntil { settle(); shown().requireView().findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        // The last match is taken because a day number can show more than once in the grid.
        calendar.descendants().filterIsInstance<TextView>().last { it.text == day }.performClick()
        settle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter
        assertEquals(listOf("Sports Day", "Art Fair"), (0 until list.count).map { (list.getItem(it) as CalenderFragment.CalendarDateIndicator).eventName })
        // the year arrows stop at the calendar's last year
        val nextYear = calendar.descendants().filterIsInstance<TextView>().first { it.text == "»" }
        // Thirty presses run past the last year; the header then still reads 2050.
        repeat(30) { nextYear.performClick() }
        assertTrue(texts(calendar).any { it.endsWith(" 2050") })
    }

    @Test
    fun calendarLeftBeforeItsReply() {
        signIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onStartDashPage(16)
        activity.supportFragmentManager.executePendingTransactions()
        // The calendar is popped right after being added, so its reply, delivered by awaitReplies,
        // meets a destroyed view; the test passes if nothing throws.
        activity.supportFragmentManager.popBackStackImmediate()
        awaitReplies()
    }

    @Test
    fun classTestQuestionsDownloadAndAnswerUploads() {
        open(18)
        showsText("Algebra Test")
        activity.findViewById<View>(R.id.test_down_btn).performClick()
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("Questions" in texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.tv_doc_down_btn).performClick()
        // Downloads go under the external files dir when there is one, otherwise filesDir, in the
        // bhavans/class test folder.
        val saved = java.io.File(app.getExternalFilesDir(null) ?: app.filesDir, "/bhavans/class test/ct1questions.pdf")
        waitUntil { saved.exists() && saved.readText() == "%PDF-1.4 algebra questions" }

        val answer = java.io.File(app.cacheDir, "answer.pdf").apply { writeText("my answers") }
        val upload = uploadActivity("CT1")
        upload.file = answer
        upload.findViewById<View>(R.id.upload_doc).performClick()
        // The activity finishes itself after a successful upload, which ends the wait.
        waitUntil { upload.isFinishing }
        val test = server.student("S100")!!.getAsJsonArray("classtests")[0].asJsonObject
        assertEquals("SUBMITTED", test.get("status").asString)
        val url = test.get("uploaded_file").asString
        // The server keeps uploads keyed by the URL's last segment as ISO-8859-1 text, so
        // re-encoding it gives back the original bytes.
        assertEquals("my answers", String(server.files().get(url.substringAfterLast("/")).asString.toByteArray(Charsets.ISO_8859_1)))
    }

    private fun answered(fragment: Fragment) =
        waitUntil { settle(); fragment.requireView().findViewById<View>(R.id.progress_bar).visibility == View.GONE }

    @Test
    fun rejectedTokenOrOtherStudentShowsTheServersError() {
        answered(open(0, token = "stale"))
        assertEquals("Unauthenticated", toast())
        assertEquals(0, pager(R.id.time_table_pager).adapter!!.count)
        // S102 replaces the signed-in student directly; the server answers its subjects request
        // with the same error.
        SharedPrefManager(app).setDefaultStudent("S102", "Rahul Nair", "IX B", "", 1, server.baseUrl)
        activity.onStartDashPage(11)
        settle()
        answered(shown())
        assertEquals("Unauthenticated", toast())
        assertFalse("Rajan P" in texts())
    }

    @Test
    fun serversErrorAfterLeavingAScreenIsDropped() {
        signIn()
        SharedPrefManager(app).setRefreshToken("stale")
        // not in a window: a screen left goes at once, with no exit animation to wait for
        activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        // Each stale-token request fails after its screen is popped; the test passes if those
        // errors reach the destroyed views without throwing.
        for (tile in listOf(0, 2, 7, 19)) { // timetable, exams, week tests, class test marks
            activity.onStartDashPage(tile)
            activity.supportFragmentManager.run { executePendingTransactions(); popBackStackImmediate() }
            awaitReplies()
        }
    }

    @Test
    fun studentWithoutRecordsSeesTheEmptyView() {
        // Student 1 has no subject records, so the screen shows its empty text and none of S100's
        // subjects.
        open(8, student = 1)
        waitUntil { settle(); activity.findViewById<View>(R.id.rv_subject).visibility == View.VISIBLE }
        showsText("Nothing to show")
        assertFalse("Rajan P" in texts())
    }
}
