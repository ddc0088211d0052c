/*
 * Drives MainActivity's communication screens: messages, notices, remarks, weekly activity, info,
 * push notifications, to-do, complaints, teacher review and leave. Tests fill in forms, read list
 * rows and check what `server` recorded. open() signs in, builds a visible MainActivity and runs a
 * lambda on it to navigate; list() waits until a RecyclerView shows a given row count and lays it
 * out so its rows can be read. Several tests close a dialog or leave a screen before its reply
 * arrives, then wait for replies, checking that the request still lands and the late reply does no
 * harm.
 */
package com.rentatec.bhavanskannur.ui.communication

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.rentatec.bhavanskannur.CampusTest
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.db.ChinmayaDb
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.main.MainActivity
import com.rentatec.bhavanskannur.ui.parent.complaints.ComplaintDialog
import com.rentatec.bhavanskannur.ui.parent.leave.LeaveFragment
import com.rentatec.bhavanskannur.ui.parent.leave.apply.ApplyLeaveDialog
import com.rentatec.bhavanskannur.ui.pushnotification.PushNotificationActivity
import com.rentatec.bhavanskannur.ui.reviewteacher.ReviewTeacherDialog
import com.rentatec.bhavanskannur.ui.todo.ToDoFragment
import com.rentatec.bhavanskannur.ui.todo.addtodo.AddTodoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.R as MaterialR

/** The communication jobs: messages, notices, weekly activity, remarks, info, push, to-do, complaint, review, leave. */
class CommunicationJobsTest : CampusTest() {

    /**
     * Holds the activity from the latest open() call; a test that calls open() twice continues on
     * the second activity.
     */
    private lateinit var main: MainActivity

    /**
     * page runs with the activity as receiver, for example { onStartDashPage(12) }. visible()
     * attaches a window so dialogs and snackbars can be found, and the idle runs the resulting
     * fragment transactions.
     */
    private fun open(user: String = "parent1", pass: String = "parent-pass", student: Int = 0, page: MainActivity.() -> Unit) {
        signIn(user, pass, student)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.page()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Idling first lets a pending transaction create the target view before findViewById looks for
     * it.
     */
    private fun click(id: Int, root: View = main.window.decorView) {
        shadowOf(Looper.getMainLooper()).idle()
        root.findViewById<View>(id).performClick()
    }

    /** The list once it shows [rows] items (0: the empty view), laid out so that its rows exist. */
    private fun list(id: Int, rows: Int, root: View = main.window.decorView): RecyclerView {
        // With rows 0, the list passes once position 0 has view type 0, the empty view. Otherwise
        // the item count must equal rows and position 0 must have view type 1, a data row. For
        // example, list(R.id.rv_inbox, 0) passes when only the empty row is shown.
        waitUntil { root.findViewById<RecyclerView>(id)?.adapter?.let { if (rows == 0) it.getItemViewType(0) == 0 else it.itemCount == rows && it.getItemViewType(0) == 1 } == true }
        val rv = root.findViewById<RecyclerView>(id)
        // An exact 1080×20000 measure and layout is tall enough to bind every row, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return rv
    }

    private fun RecyclerView.text(row: Int, id: Int) =
        findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id).text.toString()

    /** Swipes [row] away through the list's own ItemTouchHelper callback. */
    private fun RecyclerView.swipe(row: Int) {
        // The attached ItemTouchHelper is found among the item decorations; first() throws if the
        // list has none.
        val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.first { it is ItemTouchHelper }
        // The callback is read from ItemTouchHelper's private mCallback field, so onSwiped can be
        // called directly without a drag gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(findViewHolderForAdapterPosition(row)!!, ItemTouchHelper.LEFT)
    }

    /** The text of the snackbar shown in [root], if any. */
    private fun snackbar(root: View): String? {
        shadowOf(Looper.getMainLooper()).idle()
        // lastOrNull picks the newest snackbar text when more than one is present; the result is
        // null when none is shown.
        return (root.descendants().lastOrNull { it.id == MaterialR.id.snackbar_text } as? TextView)?.text?.toString()
    }

    private fun select(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
        // The listener is called directly so the choice reaches the screen without waiting for a
        // layout pass.
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, 0)
    }

    /**
     * Defaults to the activity's fragments; pass a fragment's child fragment list for dialogs
     * owned by that fragment. first() throws when none matches.
     */
    private inline fun <reified T : Fragment> shown(fragments: () -> List<Fragment> = { main.supportFragmentManager.fragments }): T {
        shadowOf(Looper.getMainLooper()).idle()
        return fragments().filterIsInstance<T>().first()
    }

    /**
     * Dialog content sits in the dialog's own window, not under the activity's decor view.
     */
    private fun DialogFragment.root(): View = dialog!!.window!!.decorView

    /** Closes the dialog at once, before any reply to it arrives. */
    private fun DialogFragment.closeNow() = parentFragmentManager.let { dismiss(); it.executePendingTransactions() }

    /**
     * month is 1-based here, while DatePickerDialog.updateDate takes 0-based months: (2026, 12,
     * 20) becomes updateDate(2026, 11, 20).
     */
    private fun pickDate(field: Int, root: View, year: Int, month: Int, day: Int) {
        click(field, root)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(year, month - 1, day)
            getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        }
    }

    private fun getString(id: Int) = main.getString(id)

    private fun records(key: String, id: String = "S100") = server.student(id)!!.getAsJsonArray(key)

    @Test
    fun messagesInboxSentAndCompose() {
        // The messages button is on the profile page, so the bottom navigation goes there first.
        open { findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.action_profile }
        click(R.id.msg_btn)
        click(R.id.card_inbox)
        val inbox = list(R.id.rv_inbox, 2)
        assertEquals("Science project", inbox.text(0, R.id.msg_subject))
        assertEquals("Meera Nambiar", inbox.text(0, R.id.msg_from))

        main.onBackPressed()
        click(R.id.card_compose)
        // The compose spinner is filled by a server reply, so the test waits for both entries
        // before choosing position 1.
        waitUntil { main.findViewById<Spinner>(R.id.spinner_compose_teacher)?.adapter?.count == 2 }
        val spinner = main.findViewById<Spinner>(R.id.spinner_compose_teacher)
        select(spinner, 1)
        main.findViewById<EditText>(R.id.compose_subject).setText("Sports day")
        click(R.id.send_btn)
        // With a subject but no body, sending stops at the body check and shows a snackbar.
        assertEquals(getString(R.string.enter_body), snackbar(main.window.decorView))
        main.findViewById<EditText>(R.id.compose_body).setText("Can Anu join the relay?")
        click(R.id.send_btn)
        waitUntil { toast() == "Message sent" }

        main.onBackPressed()
        click(R.id.card_sent_item)
        val sent = list(R.id.rv_sent_item, 2)
        // The new message appears as row 1 of the sent list, with the chosen teacher's name.
        assertEquals("Sports day", sent.text(1, R.id.msg_subject))
        assertEquals("Joseph Thomas", sent.text(1, R.id.msg_from))
    }

    @Test
    fun messagesRefusedForBadTokenAndEmptyForNewStudent() {
        // Profile item 3 opens messages, and card 0 is the inbox.
        open { onProfileItemClicked(3); onCardClicked(0) }
        // Changing the server's token for the first account makes the app's stored token invalid,
        // so the next card's request is refused.
        server.accounts()[0].asJsonObject.addProperty("access_token", "expired")
        main.onCardClicked(1)
        waitUntil { toast() == "Unauthenticated" }

        // student1 has no messages, so the inbox shows only its empty view.
        open("student1", "student-pass") { onProfileItemClicked(3); onCardClicked(0) }
        list(R.id.rv_inbox, 0)
    }

    @Test
    fun screensLeftBeforeTheirRepliesDropThem() {
        open { }
        // Each block starts a request and then leaves the screen before its reply; the test only
        // needs the late replies to cause no failure.
        main.leave { onStartDashPage(12) }
        main.leave { onInfoClick() }
        // From here on, the requests are refused, so the late replies are errors.
        server.accounts()[0].asJsonObject.addProperty("access_token", "expired")
        main.leave { onStartDashPage(15) }
        main.leave { onCardClicked(0) }
        main.leave { onCardClicked(1) }
        main.leave {
            onCardClicked(2)
            // Runs the compose screen's transaction so its fields exist before the body is typed
            // and sent.
            supportFragmentManager.executePendingTransactions()
            findViewById<EditText>(R.id.compose_body).setText("Can Anu join the relay?")
            findViewById<View>(R.id.send_btn).performClick()
        }
    }

    @Test
    fun noticesRemarksWeeklyActivityAndInfo() {
        open { onStartDashPage(12) }
        val notices = list(R.id.rv_notice, 2)
        assertEquals("Annual Day", notices.text(0, R.id.notice_heading))
        assertReadable(notices)
        main.onStartDashPage(15)
        assertEquals("Good progress in algebra.", list(R.id.rv_remark, 1).text(0, R.id.remark_text))
        main.onInfoClick()
        assertEquals("Transport Routes", list(R.id.rv_info, 2).text(1, R.id.info_title))

        // A second session with student index 1 (S101), whose weekly activity has one entry and
        // whose remarks are empty.
        open(student = 1) { onStartDashPage(2) }
        assertEquals("Photosynthesis", list(R.id.rv_week_activity, 1).text(0, R.id.concept))
        assertReadable(main.findViewById(R.id.rv_week_activity))
        main.onStartDashPage(4)
        list(R.id.rv_remark, 0)
        // the server's error arrives after the weekly activity was left
        SharedPrefManager(app).setRefreshToken("stale")
        Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get().run { // not in a window: left at once
            onStartDashPage(2)
            // The page is opened and popped at once, so its error reply arrives after it was left;
            // awaitReplies lets that reply land.
            supportFragmentManager.run { executePendingTransactions(); popBackStackImmediate() }
        }
        awaitReplies()
    }

    @Test
    fun pushMessagesStoredListedNewestFirstAndSwipedAway() {
        open { }
        // The app's messaging service is found by resolving the MESSAGING_EVENT intent; single()
        // requires exactly one.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(main.packageName)
        val service = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val receiver = Robolectric.setupService(Class.forName(service) as Class<FirebaseMessagingService>)
        // One message carries a notification payload and the other only data fields with title and
        // body; both must be stored.
        receiver.onMessageReceived(RemoteMessage.Builder("campus").setNotification("Holiday", "School closed on Monday").build())
        receiver.onMessageReceived(RemoteMessage.Builder("campus").addData("title", "Bus").addData("body", "Bus 4 is late").build())

        main.onStartDashPage(17)
        val started = shadowOf(main).nextStartedActivity
        val push = Robolectric.buildActivity(PushNotificationActivity::class.java, started).setup().get()
        val rv = list(R.id.rv_push, 2, push.window.decorView)
        // The newest message comes first: Bus arrived second, so it is row 0.
        assertEquals("Bus", rv.text(0, R.id.push_title))
        assertEquals("School closed on Monday", rv.text(1, R.id.push_msg))
        // Swiping row 0 deletes Bus from ChinmayaDb, leaving only Holiday.
        rv.swipe(0)
        assertEquals(listOf("Holiday"), ChinmayaDb(app).queryMessages().map { it.title })
    }

    @Test
    fun todoAddAndSwipeDelete() {
        open { onProfileItemClicked(2) }
        list(R.id.rv_todo, 2)
        click(R.id.add_todo_btn)
        val todo = shown<ToDoFragment>()
        val add = shown<AddTodoDialog> { todo.childFragmentManager.fragments }.root()
        click(R.id.add_todo_btn, add)
        assertEquals(getString(R.string.enter_tittle), snackbar(add))
        add.findViewById<EditText>(R.id.add_todo_title).setText("Science fair")
        click(R.id.add_todo_btn, add)
        // With a title but no date, the save stops at the date check; the detail text is not
        // checked before the date.
        assertEquals(getString(R.string.enter_date), snackbar(add))
        add.findViewById<EditText>(R.id.add_todo_detail).setText("Bring the model")
        pickDate(R.id.add_todo_date, add, 2026, 12, 20)
        click(R.id.add_todo_btn, add)
        val rv = list(R.id.rv_todo, 3)
        assertEquals("Science fair", rv.text(2, R.id.todo_title))
        // The picked date is shown as year-month-day, 2026-12-20.
        assertEquals("2026-12-20", rv.text(2, R.id.todo_date))

        rv.swipe(0)
        waitUntil { records("todo").size() == 2 }
        // Swiping row 0 deletes the first record on the server, leaving ids 2 and 3.
        assertEquals(listOf("2", "3"), records("todo").map { it.asJsonObject.get("id").asString })
    }

    @Test
    fun todoRepliesAfterLeavingOrClosingTheAddDialog() {
        open { onProfileItemClicked(2) }
        val rv = list(R.id.rv_todo, 2)
        // The screen is left while the delete is in flight, and the server still removes the
        // record.
        main.leave { rv.swipe(0) }
        assertEquals(1, records("todo").size())

        // the add dialog closed before its reply; the list still reloads
        main.onProfileItemClicked(2)
        list(R.id.rv_todo, 1)
        click(R.id.add_todo_btn)
        val todo = shown<ToDoFragment>()
        val dialog = shown<AddTodoDialog> { todo.childFragmentManager.fragments }
        dialog.root().findViewById<EditText>(R.id.add_todo_title).setText("Science fair")
        pickDate(R.id.add_todo_date, dialog.root(), 2026, 12, 20)
        click(R.id.add_todo_btn, dialog.root())
        // The dialog is dismissed right after saving, so its reply arrives with no dialog; the
        // list must still reload with the new entry.
        dialog.dismiss()
        todo.childFragmentManager.executePendingTransactions()
        awaitReplies()
        assertEquals("Science fair", list(R.id.rv_todo, 2).text(1, R.id.todo_title))
    }

    @Test
    fun complaintSentOnlyWithText() {
        open { onStartDashPage(13) }
        val complaint = shown<ComplaintDialog>()
        click(R.id.complaint_btn, complaint.root())
        // An empty complaint is refused with a toast, not a snackbar.
        assertEquals("Please Enter Suggestions", toast())
        complaint.root().findViewById<EditText>(R.id.complaint_text).setText("More shade in the playground")
        click(R.id.complaint_btn, complaint.root())
        waitUntil { toast() == "Thank you for your suggestion" }
        assertEquals("More shade in the playground", records("complaints")[0].asJsonObject.get("complaint").asString)
        assertFalse(complaint.isAdded)
    }

    @Test
    fun complaintDialogClosedBeforeTheReply() {
        open { onStartDashPage(13) }
        val complaint = shown<ComplaintDialog>()
        complaint.root().findViewById<EditText>(R.id.complaint_text).setText("More shade in the playground")
        click(R.id.complaint_btn, complaint.root())
        // Closing before the reply still stores exactly one complaint.
        complaint.closeNow()
        awaitReplies()
        assertEquals(1, records("complaints").size())
    }

    @Test
    fun reviewTeacherNeedsTextAndRating() {
        // onRatingClicked is private, so it is called through reflection.
        open { MainActivity::class.java.getDeclaredMethod("onRatingClicked").apply { isAccessible = true }.invoke(this) }
        val review = shown<ReviewTeacherDialog>()
        val root = review.root()
        val spinner = root.findViewById<Spinner>(R.id.spinner_teacher)
        waitUntil { spinner.adapter?.count == 2 }
        select(spinner, 1)
        click(R.id.submit_btn, root)
        // The review text is checked before the rating.
        assertEquals("Review cannot be blank.", snackbar(root))
        root.findViewById<EditText>(R.id.teach_review).setText("Explains clearly")
        click(R.id.submit_btn, root)
        assertEquals("Rating cannot be blank.", snackbar(root))
        root.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        click(R.id.submit_btn, root)
        waitUntil { toast() == "Review submitted" }
        val saved = records("reviews")[0].asJsonObject
        assertEquals("T2", saved.get("teacher_id").asString)
        // Spinner position 1 is teacher T2. The assertion expects a rating bar value of 4 to be
        // saved as "8".
        assertEquals("8", saved.get("rating").asString)
    }

    @Test
    fun leaveAppliedShowsInList() {
        open { onStartDashPage(14) }
        list(R.id.rv_leave, 1)
        click(R.id.apply_leave_btn)
        val leave = shown<LeaveFragment>()
        val apply = shown<ApplyLeaveDialog> { leave.childFragmentManager.fragments }.root()
        click(R.id.submit_leave_btn, apply)
        // Checks run in this order: reason, start date, end date, then whether the end comes
        // before the start.
        assertEquals("Please Provide Reason", toast())
        apply.findViewById<EditText>(R.id.apply_reason).setText("Fever")
        click(R.id.submit_leave_btn, apply)
        assertEquals("Please Provide Date From", toast())
        pickDate(R.id.date_from, apply, 2026, 12, 15)
        click(R.id.submit_leave_btn, apply)
        assertEquals("Please Provide Date To", toast())
        pickDate(R.id.date_to, apply, 2026, 12, 14)
        click(R.id.submit_leave_btn, apply)
        // 14 December is before 15 December, so the server refuses the leave.
        waitUntil { toast() == "Leave ends before it starts" }
        pickDate(R.id.date_to, apply, 2026, 12, 16)
        // With the advanced box ticked, the saved leave's type is "1".
        click(R.id.advanced_chk_box, apply)
        click(R.id.submit_leave_btn, apply)
        val rv = list(R.id.rv_leave, 2)
        assertEquals("Fever", rv.text(1, R.id.leave_reason))
        // The new leave appears as row 1 with status Pending.
        assertEquals("Pending", rv.text(1, R.id.leave_status))
        assertEquals("1", records("leave")[1].asJsonObject.get("type").asString)
    }

    @Test
    fun leaveDialogClosedBeforeTheReply() {
        open { onStartDashPage(14) }
        list(R.id.rv_leave, 1)
        click(R.id.apply_leave_btn)
        val dialog = shown<ApplyLeaveDialog> { shown<LeaveFragment>().childFragmentManager.fragments }
        val apply = dialog.root()
        apply.findViewById<EditText>(R.id.apply_reason).setText("Fever")
        pickDate(R.id.date_from, apply, 2026, 12, 15)
        pickDate(R.id.date_to, apply, 2026, 12, 16)
        click(R.id.submit_leave_btn, apply)
        dialog.closeNow()
        awaitReplies()
        // One existing leave plus the new one makes 2, even though the dialog closed before the
        // reply.
        assertEquals(2, records("leave").size())
    }
}
