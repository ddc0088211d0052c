/*
 * Runs the sign-in screen, MainActivity's dashboard, its profile menu and the account requests end
 * to end under Robolectric, then checks the UI, SharedPrefManager and the records held by
 * `server`. Most tests start through main(), which signs an account in, builds MainActivity and
 * settles pending work; the activity field then backs every view helper. Waits go through
 * waitUntil with settle() inside, so the main looper keeps running while replies arrive. Some
 * tests change server records, such as a student's class_type or an account's token, before the
 * activity is built, so those steps must come first.
 */
package com.rentatec.bhavanskannur.ui.accounts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rentatec.bhavanskannur.CampusTest
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.assignment.AssignmentFragment
import com.rentatec.bhavanskannur.ui.attendance.AttendanceFragment
import com.rentatec.bhavanskannur.ui.calendar.CalenderFragment
import com.rentatec.bhavanskannur.ui.changepwd.ChangePwdDialog
import com.rentatec.bhavanskannur.ui.circular.CircularFragment
import com.rentatec.bhavanskannur.ui.classtest.ClassTestFragment
import com.rentatec.bhavanskannur.ui.classtest.marks.ClassTestMarkFragment
import com.rentatec.bhavanskannur.ui.dashboard.DashBoardFragment
import com.rentatec.bhavanskannur.ui.examschedule.ExamScheduleFragment
import com.rentatec.bhavanskannur.ui.homework.HomeWorkFragment
import com.rentatec.bhavanskannur.ui.homeworktimetable.HomeWorkTTFragment
import com.rentatec.bhavanskannur.ui.login.LoginActivity
import com.rentatec.bhavanskannur.ui.login.loginview.LoginFragment
import com.rentatec.bhavanskannur.ui.main.MainActivity
import com.rentatec.bhavanskannur.ui.materials.MaterialFragment
import com.rentatec.bhavanskannur.ui.notice.NoticeFragment
import com.rentatec.bhavanskannur.ui.parent.complaints.ComplaintDialog
import com.rentatec.bhavanskannur.ui.parent.fee.FeeFragment
import com.rentatec.bhavanskannur.ui.parent.leave.LeaveFragment
import com.rentatec.bhavanskannur.ui.parent.profileswitch.SwitchStudentDialog
import com.rentatec.bhavanskannur.ui.profile.ProfileFragment
import com.rentatec.bhavanskannur.ui.pushnotification.PushNotificationActivity
import com.rentatec.bhavanskannur.ui.questionbank.QuestionBankFragment
import com.rentatec.bhavanskannur.ui.remark.RemarkFragment
import com.rentatec.bhavanskannur.ui.reportcard.ReportCardFragment
import com.rentatec.bhavanskannur.ui.result.ResultFragment
import com.rentatec.bhavanskannur.ui.subject.SubjectFragment
import com.rentatec.bhavanskannur.ui.timetable.TimeTableFragment
import com.rentatec.bhavanskannur.ui.video.VideoFragment
import com.rentatec.bhavanskannur.ui.viewprofile.ChangeProPicDialog
import com.rentatec.bhavanskannur.ui.viewprofile.ViewProfileFragment
import com.rentatec.bhavanskannur.ui.weeklyactivity.WeeklyActivityFragment
import com.rentatec.bhavanskannur.ui.weektest.WeekTestFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.Calendar

/** Sign-in, the dashboard, the profile menu and the account endpoints, through the app. */
class AccountsJobsTest : CampusTest() {

    /**
     * Set by main() and reassigned by tests that build their own MainActivity, so shown(),
     * texts(), dialog() and tiles() always read the most recently built activity.
     */
    private lateinit var activity: MainActivity

    /**
     * A new SharedPrefManager is made on every access, so each assertion reads whatever is stored
     * at the moment it runs.
     */
    private val prefs get() = SharedPrefManager(app)

    /**
     * Defaults sign in parent1 with the student at index 0; per the tile test's comments, index 1
     * gives a class-type-0 student and index 2 a class-type-2 student. The activity is both stored
     * in the field and returned.
     */
    private fun main(user: String = "parent1", pass: String = "parent-pass", student: Int = 0): MainActivity {
        signIn(user, pass, student)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return activity
    }

    /**
     * The !! makes a test fail at once when main_container holds no fragment.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.main_container)!!

    private fun texts() = texts(activity.window.decorView)

    /**
     * The view lambda is called again on every try, so a view that is created or replaced after
     * the wait starts is still searched.
     */
    private fun showsText(text: String, view: () -> View = { activity.window.decorView }) = waitUntil { settle(); text in texts(view()) }

    /**
     * single() throws when no dialog of type T is attached, or when more than one is, so a dialog
     * left open by an earlier step breaks the next lookup.
     */
    private inline fun <reified T : DialogFragment> dialog() = activity.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * first() throws NoSuchElementException when no account has that user_name.
     */
    private fun account(user: String = "parent1") = server.accounts().map { it.asJsonObject }.first { it.get("user_name").asString == user }

    private fun dashboard() = shown() as DashBoardFragment

    /**
     * Looked up through dashboard() on each call, so it follows whatever dashboard fragment is
     * currently shown after a back-stack pop or a reload.
     */
    private fun tiles() = dashboard().requireView().findViewById<RecyclerView>(R.id.rv_dash)

    @Test
    fun introOpensLoginFormThatChecksEmptyFields() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.get_start_btn).performClick()
        // Advancing the looper clock by 500 ms lets the delayed switch to LoginFragment run before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.login_container) is LoginFragment)
        login.findViewById<View>(R.id.login_btn).performClick()
        // An empty username is rejected first, so the password check below is only reached once a
        // name is typed.
        waitUntil { settle(); login.getString(R.string.enter_username) in texts(login.window.decorView) }
        login.findViewById<EditText>(R.id.user_email).setText("parent1")
        login.findViewById<View>(R.id.login_btn).performClick()
        waitUntil { settle(); login.getString(R.string.enter_password) in texts(login.window.decorView) }
        // No account gained an access_token, so neither incomplete submission reached the server
        // as a successful login.
        assertTrue(server.accounts().none { it.asJsonObject.has("access_token") })
    }

    private fun tryLogin(pass: String): LoginActivity {
        // Guards the rest of the test: the app's endpoint must be the test server's URL, or the
        // login would go elsewhere.
        assertEquals(server.baseUrl, ApiEndPoint.BASE_URL)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Calls the handler directly instead of clicking get_start_btn; the 500 ms idle below
        // still lets the form appear.
        login.onGetStartClicked()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        login.findViewById<EditText>(R.id.user_email).setText("parent1")
        login.findViewById<EditText>(R.id.user_password).setText(pass)
        login.findViewById<View>(R.id.login_btn).performClick()
        return login
    }

    @Test
    fun loginStoresUserAndStudentsAndOpensTheDashboard() {
        val login = tryLogin("parent-pass")
        // The login screen finishing marks a successful sign-in.
        waitUntil { login.isFinishing }
        assertEquals(account().get("access_token").asString, prefs.token)
        // All three of parent1's students are stored in order, and index 0 (S100) becomes the
        // selected student.
        assertEquals(listOf("S100", "S101", "S103"), prefs.studentList.map { it.id })
        assertEquals("S100", prefs.studentId)
        // The intent that LoginActivity started is reused to build MainActivity, so it opens with
        // whatever that intent carries.
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        showsText("Roll No : 12")
        assertTrue("Anu Menon" in texts() && "Learning never exhausts the mind." in texts())
        // No captured log message may contain the typed password or the issued token.
        assertTrue(ShadowLog.getLogs().none { "parent-pass" in it.msg || prefs.token in it.msg })
    }

    @Test
    fun wrongPasswordOrNoServerShowsAnError() {
        val login = tryLogin("nope")
        waitUntil { "Invalid username or password" in texts(login.window.decorView) }
        assertFalse(login.isFinishing || prefs.loginStatus)
        // ServerSocket(0) binds a free port, and use closes it at once, so the URL points at a
        // port where nothing listens. The retry is expected to go to this URL and fail, showing
        // the generic error.
        System.setProperty("campus.base_url", "http://localhost:${ServerSocket(0).use { it.localPort }}/api/user/")
        login.findViewById<View>(R.id.login_btn).performClick()
        waitUntil { settle(); "Something Went Wrong!!!" in texts(login.window.decorView) }
    }

    /**
     * Maps each tile title's string resource to the fragment class that tile must open. Complaints
     * and notifications are missing because they open a dialog and an activity instead.
     */
    private val screens = mapOf(
        R.string.timetable to TimeTableFragment::class.java, R.string.attendance to AttendanceFragment::class.java,
        R.string.weekly_activity to WeeklyActivityFragment::class.java, R.string.circular to CircularFragment::class.java,
        R.string.remark to RemarkFragment::class.java, R.string.leave to LeaveFragment::class.java,
        R.string.fee to FeeFragment::class.java, R.string.video_lecture to VideoFragment::class.java,
        R.string.subject to SubjectFragment::class.java, R.string.notice to NoticeFragment::class.java,
        R.string.calendar to CalenderFragment::class.java, R.string.report_card to ReportCardFragment::class.java,
        R.string.material to MaterialFragment::class.java, R.string.exam to ExamScheduleFragment::class.java,
        R.string.question to QuestionBankFragment::class.java, R.string.homework to HomeWorkTTFragment::class.java,
        R.string.weektest to WeekTestFragment::class.java, R.string.result to ResultFragment::class.java,
        R.string.classtest to ClassTestFragment::class.java, R.string.classtestmarks to ClassTestMarkFragment::class.java)

    /** Taps every tile of the dashboard and checks it opens the screen its title names. */
    private fun tilesOpenTheirScreens(expectedCount: Int) {
        // Keys are turned into display text so they can be matched against the title TextView of
        // each tile.
        val titles = screens.mapKeys { activity.getString(it.key) }
        val rv = tiles()
        assertEquals(expectedCount, rv.adapter!!.itemCount)
        for (i in 0 until expectedCount) {
            // findViewHolderForAdapterPosition only finds rows that are laid out; the !! fails the
            // test if a tile is not.
            val row = tiles().findViewHolderForAdapterPosition(i)!!.itemView
            val title = row.findViewById<TextView>(R.id.title_dashboard).text.toString()
            row.findViewById<View>(R.id.card_dash_board).performClick()
            repeat(4) { Thread.sleep(50); settle() } // the screen's replies arrive before going back
            // Three outcomes: Complaints must open ComplaintDialog, which is dismissed; the
            // notifications tile must start PushNotificationActivity; any other title must put its
            // mapped fragment in main_container. A title missing from the map gives null and fails
            // with the title as the message.
            when (title) {
                "Complaints" -> dialog<ComplaintDialog>().dismiss()
                activity.getString(R.string.notifications) ->
                    assertEquals(PushNotificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
                else -> assertEquals(title, titles[title], shown().javaClass)
            }
            // Returns to the dashboard so the next tile is clicked on a fresh dashboard view.
            activity.supportFragmentManager.popBackStack()
            settle()
        }
    }

    @Test
    fun dashboardTilesFollowClassTypeAndUserType() {
        // Each main() call signs in again and builds a new MainActivity. The tile count depends on
        // class type and on whether the user is a parent or a student: 14 for class type 0, 21 for
        // a parent otherwise, and 17 for a student.
        main(student = 1)          // class type 0
        tilesOpenTheirScreens(14)
        main()         // class type 1, parent
        tilesOpenTheirScreens(21)
        main(student = 2) // class type 2, parent
        tilesOpenTheirScreens(21)
        main("student1", "student-pass") // class type 1, student
        tilesOpenTheirScreens(17)
        // Changing S102's class_type before student1 signs in again shows that the student count
        // stays 17 for class type 2 as well.
        server.student("S102")!!.addProperty("class_type", 2)
        main("student1", "student-pass") // class type 2, student
        tilesOpenTheirScreens(17)
    }

    @Test
    fun dashboardShowsTheDaysTimetableAndBottomNavigationOpensPages() {
        main()
        val pager = dashboard().requireView().findViewById<ViewPager>(R.id.dash_time_table_pager)
        // One page per day from Monday to Saturday, titled by initial letter.
        waitUntil { pager.adapter!!.count == 6 }
        assertEquals("MTWTFS", (0 until 6).joinToString("") { pager.adapter!!.getPageTitle(it).toString() })
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Sunday opens Monday's page (0); other days count from Monday. For example,
        // Calendar.WEDNESDAY (4) minus Calendar.MONDAY (2) gives page 2.
        val today = if (day == Calendar.SUNDAY) 0 else day - Calendar.MONDAY
        assertEquals(today, pager.currentItem)
        // The first slot of today's row in S100's dash_timetable; its subject and teacher must
        // both appear.
        val first = server.student("S100")!!.getAsJsonArray("dash_timetable")[today].asJsonArray[0].asJsonObject
        showsText(first.get("subject").asString)
        assertTrue(first.get("teacher").asString in texts())
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
        for ((item, screen) in listOf(R.id.action_home_work to HomeWorkFragment::class.java,
                R.id.action_assignment to AssignmentFragment::class.java, R.id.action_profile to ProfileFragment::class.java)) {
            nav.selectedItemId = item
            settle()
            assertEquals(screen, shown().javaClass)
            // the page's reply comes before the next page opens
            waitUntil { settle(); shown().view?.findViewById<View>(R.id.progress_bar)?.visibility != View.VISIBLE }
        }
    }

    @Test
    fun studentChipShowsThatStudentsTimetable() {
        main()
        val pager = dashboard().requireView().findViewById<ViewPager>(R.id.dash_time_table_pager)
        waitUntil { pager.adapter!!.count == 6 }
        // Child 1 of the student chip row is the second student, S101. Their roll number 4 and
        // their Malayalam period must replace the first student's.
        dashboard().requireView().findViewById<ViewGroup>(R.id.dash_students_layout).getChildAt(1).performClick()
        showsText("Roll No : 4")
        waitUntil { settle(); "Malayalam" in texts(pager) }
        assertFalse("English" in texts(pager))
    }

    @Test
    fun switchStudentMakesItTheDefaultAndReloadsTheDashboard() {
        main()
        showsText("Roll No : 12")
        // Profile menu positions as used in these tests: 0 view profile, 1 switch student, 4
        // change password, 5 logout.
        activity.onProfileItemClicked(1)
        settle()
        texts(dialog<SwitchStudentDialog>().requireView()).let { assertTrue("Arun Menon" in it && "Ammu Menon" in it) }
        val rows = dialog<SwitchStudentDialog>().requireView().findViewById<ViewGroup>(R.id.student_list_layout)
        // Row 1 is Arun Menon (S101). After switching, that student becomes the stored default,
        // with class type 0 and the 14-tile dashboard.
        rows.getChildAt(1).performClick()
        showsText("Roll No : 4")
        assertEquals("S101", prefs.studentId)
        assertEquals(0, prefs.classType)
        assertTrue("Arun Menon" in texts() && "Malayalam" in texts())
        assertEquals(14, tiles().adapter!!.itemCount)
    }

    @Test
    fun switchDialogListsAStudentWithoutAPhoto() {
        // An empty img_url must still let the dialog list both siblings by name.
        server.student("S101")!!.addProperty("img_url", "")
        main()
        activity.onProfileItemClicked(1)
        settle()
        texts(dialog<SwitchStudentDialog>().requireView()).let { assertTrue("Arun Menon" in it && "Ammu Menon" in it) }
    }

    @Test
    fun logoutClearsTheLoginAndReturnsToLogin() {
        main()
        // Logout asks for confirmation in an AlertDialog; clicking the positive button confirms
        // it.
        activity.onProfileItemClicked(5)
        settle()
        (ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        assertFalse(prefs.loginStatus)
        // Logout leaves an empty token and no student list locally, and the server account loses
        // its access_token.
        assertEquals("", prefs.token)
        assertFalse(account().has("access_token"))
        assertTrue(prefs.studentList.isEmpty())
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun pushTokenIsSentOnceAndRemembered() {
        main()
        // pushServerStatus turns true once the push token has reached the server.
        waitUntil { prefs.pushServerStatus }
        val token = com.google.firebase.iid.FirebaseInstanceId.getInstance().instanceId.result.token
        assertEquals(token, prefs.pushToken)
        assertEquals(token, account().get("push_token").asString)
        // With the server copy removed, a second MainActivity must not send the token again while
        // pushServerStatus is already true.
        account().remove("push_token")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(account().has("push_token"))
    }

    @Test
    fun playCoreUpdateCheckWithoutAStoreLeavesTheAppRunning() {
        main()
        // Robolectric has no Play Store, so the update-info task completes unsuccessfully with
        // ERROR_PLAY_STORE_NOT_FOUND. The app must keep running on the dashboard.
        val info = activity.appUpdateManager.appUpdateInfo
        waitUntil { info.isComplete }
        assertFalse(info.isSuccessful)
        assertEquals(com.google.android.play.core.install.model.InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND,
            (info.exception as com.google.android.play.core.install.InstallException).errorCode)
        assertFalse(activity.isFinishing)
        assertTrue(shown() is DashBoardFragment)
    }

    @Test
    fun viewProfileShowsTheStudentsDetails() {
        main()
        activity.onProfileItemClicked(0)
        // Waits for the profile text A1020 before checking the other details, since they arrive in
        // the same reply.
        showsText("A1020")
        assertTrue(shown() is ViewProfileFragment)
        assertTrue(listOf("Anu Menon", "VIII A", "Mohan Menon", "9447000002", "12 Fort Road, Kannur").all { it in texts() })
    }

    /**
     * The photo dialog belongs to ViewProfileFragment's childFragmentManager, not to the
     * activity's, so it is looked up there.
     */
    private fun photoDialog(): ChangeProPicDialog {
        main()
        activity.onProfileItemClicked(0)
        settle()
        activity.findViewById<View>(R.id.edit_photo).performClick()
        settle()
        return (shown() as ViewProfileFragment).childFragmentManager.fragments.filterIsInstance<ChangeProPicDialog>().single()
    }

    /**
     * The pick intent is answered with RESULT_OK and the photo Uri as data, the way a gallery
     * result would come back; the upload button is pressed after that.
     */
    private fun pickAndUpload(dialog: ChangeProPicDialog, photo: Uri) {
        dialog.requireView().findViewById<View>(R.id.pick_pro_pic).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        dialog.requireView().findViewById<View>(R.id.upload_pro_pic).performClick()
    }

    @Test
    fun profilePhotoUploadsAndBecomesTheUsersImage() {
        val dialog = photoDialog()
        // Uploading before any photo is picked must only show the prompt.
        dialog.requireView().findViewById<View>(R.id.upload_pro_pic).performClick()
        waitUntil { toast() == "Select One Photo" }
        // A small file in cacheDir is given as a file: Uri; its text stands in for the image
        // bytes.
        pickAndUpload(dialog, Uri.fromFile(File(app.cacheDir, "me.png").apply { writeText("PNG photo bytes") }))
        waitUntil { toast() == "Profile photo updated" }
        val url = server.student("S100")!!.get("img_url").asString
        // The server stores the upload under the last path segment of the student's new img_url;
        // its content must equal the bytes sent.
        assertEquals("PNG photo bytes", server.files().get(url.substringAfterLast("/")).asString)
        settle()
        // After the upload, the user's image is kept as a local file: URI and the dialog is
        // closed.
        assertTrue(prefs.userImg.startsWith("file:"))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun photoFromAProviderThatGivesNoNameStillUploads() {
        val dialog = photoDialog()
        val photo = Uri.parse("content://photos/7")
        // A cursor whose moveToFirst returns false gives the app no row, and so no display name,
        // for this content Uri; close is a no-op so that closing the cursor cannot throw.
        shadowOf(activity.contentResolver).setCursor(photo, object : BaseCursor() {
            override fun getColumnIndex(columnName: String) = 0
            override fun moveToFirst() = false
            override fun close() {}
        })
        // The bytes stay readable through the content resolver, so the upload can still send them
        // even without a name.
        shadowOf(activity.contentResolver).registerInputStream(photo, "PNG photo bytes".byteInputStream())
        pickAndUpload(dialog, photo)
        waitUntil { toast() == "Profile photo updated" }
    }

    @Test
    fun changePasswordChecksFieldsThenChangesIt() {
        main()
        activity.onProfileItemClicked(4)
        settle()
        val view = dialog<ChangePwdDialog>().requireView()
        // Error text may be drawn outside the dialog's own content view, so searches start at its
        // root view.
        val root = { view.rootView }
        fun submit(old: String, new: String, repeat: String) {
            view.findViewById<EditText>(R.id.old_pwd).setText(old)
            view.findViewById<EditText>(R.id.new_pwd).setText(new)
            view.findViewById<EditText>(R.id.repeat_pwd).setText(repeat)
            view.findViewById<View>(R.id.change_pwd_btn).performClick()
        }
        // Checks run in this order: old password, new password, repeat, match, and only then the
        // server's check of the old password.
        submit("", "", "")
        showsText("Please Enter Your Old Password", root)
        submit("parent-pass", "", "")
        showsText("Please Enter New Password", root)
        submit("parent-pass", "new-pass", "")
        showsText("Please Enter New Password Again", root)
        submit("parent-pass", "new-pass", "other")
        showsText("New passwords do not match", root)
        submit("wrong", "new-pass", "new-pass")
        showsText("Old password is incorrect", root)
        // A wrong old password leaves the stored password unchanged.
        assertEquals("parent-pass", account().get("password").asString)
        submit("parent-pass", "new-pass", "new-pass")
        waitUntil { toast() == "Password changed" }
        assertEquals("new-pass", account().get("password").asString)
        settle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is ChangePwdDialog })
    }

    @Test
    fun rejectedTokenIsRefusedEverywhere() {
        signIn()
        // Stores a token the server does not accept, so every request from the new activity is
        // answered with Unauthenticated.
        prefs.setRefreshToken("stale")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { settle(); toast() == "Unauthenticated" }
        // The roll number stays empty because the dashboard reply was refused.
        assertEquals("", dashboard().requireView().findViewById<TextView>(R.id.dash_roll_no).text.toString())
        // The push token is not marked as sent when that request is refused.
        assertFalse(prefs.pushServerStatus)
        // Clearing toasts makes the next wait need a new Unauthenticated toast rather than the
        // earlier one.
        ShadowToast.reset()
        activity.onProfileItemClicked(0)
        waitUntil { settle(); toast() == "Unauthenticated" }
        ShadowToast.reset()
        activity.onProfileItemClicked(5)
        settle()
        (ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { settle(); toast() == "Unauthenticated" }
        // A refused logout keeps the login: the status stays set, the activity stays open and
        // LoginActivity is not started.
        assertTrue(prefs.loginStatus)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
