/*
 * Shows the home page and keeps it in step with the chosen student. setUp builds the grid and the
 * timetable pager, shows the stored student, then asks the presenter for dashboard data and the
 * account's students. The replies come back through addItems and getStudents: addItems fills the
 * roll number, quote and timetable, and may store a fresh student list and offer an update. A grid
 * tap or the info button goes to the host activity through CallBack, which onAttach requires the
 * host to implement. Tapping a student chip changes the default student through the presenter and
 * reloads the page.
 */
package com.rentatec.bhavanskannur.ui.dashboard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.PackageInfoCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.dashboard.DashboardResponse
import com.rentatec.bhavanskannur.data.model.login.Student
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.ui.dashboard.dashtable.DashTableAdapter
import com.rentatec.bhavanskannur.ui.timetable.TimetableListener
import com.rentatec.bhavanskannur.utils.showToast
import com.squareup.picasso.Picasso
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_dash_board.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Home page: the current student, the quote of the day, this week's timetable and the grid of
 * pages. The grid's order is the position list MainActivity.onStartDashPage opens, which depends
 * on classType and, for classType other than 0, on a student ("0") or parent login.
 */
class DashBoardFragment : BasePresenterFragment<DashBoardContract.Presenter>(),
    DashBoardContract.View, DashAdapter.DashCallBack, TimetableListener {

    /**
     * The presenter is injected with this fragment as its parameter, so its replies come back
     * through the View methods below.
     */
    override val presenter: DashBoardContract.Presenter by inject { parametersOf(this) }
    private val adapter: DashAdapter by inject()
    private val preference: SharedPrefManager by inject()
    private lateinit var tableAdapter: DashTableAdapter
    /**
     * Set in onAttach and cleared in onDetach; the safe calls make grid and info taps do nothing
     * while it is null.
     */
    private var callBack: CallBack? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dash_board, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = getString(R.string.home)
        setUp()
    }

    override fun setUp() {
        rv_dash.layoutManager = GridLayoutManager(requireContext(), 3)
        rv_dash.adapter = adapter
        adapter.setCallBack(this)
        // Day pages belong to this fragment, so they go with it
        tableAdapter = DashTableAdapter(childFragmentManager)
        dash_time_table_pager.adapter = tableAdapter
        dash_tabs.setupWithViewPager(dash_time_table_pager)
        tableAdapter.setCallBack(this)
        dash_info_btn.setOnClickListener { callBack?.onInfoClick() }
        // showStudent runs before getStudents, so the header and grid come from stored preferences
        // before any reply arrives.
        showStudent()
        presenter.getStudents()
    }

    /**
     * Fills the header and the grid for the default student, then asks for its dashboard data.
     */
    private fun showStudent() {
        dash_student_name.text = preference.userProName
        dash_student_class.text = preference.userClass
        // Cleared so that after a switch the previous student's roll number does not stay on
        // screen until addItems sets the new one.
        dash_roll_no.text = ""
        if (preference.userImg.isNotEmpty()) Picasso.get().load(preference.userImg).into(dash_student_img)
        val pages = dashPages()
        // Titles and icons are passed as two parallel collections in the same order, so a tapped
        // position indexes the dashPages list.
        adapter.addItems(pages.map { it.first }.toTypedArray(), ArrayList(pages.map { it.second }))
        presenter.getDashData()
    }

    /**
     * Pairs a resource title with its icon, ready for the two lists handed to the adapter.
     */
    private fun page(title: Int, icon: Int) = getString(title) to icon

    private fun dashPages(): List<Pair<String, Int>> {
        val timetable = page(R.string.timetable, android.R.drawable.ic_menu_agenda)
        val attendance = page(R.string.attendance, android.R.drawable.ic_menu_today)
        val circular = page(R.string.circular, android.R.drawable.ic_menu_info_details)
        val remark = page(R.string.remark, android.R.drawable.ic_menu_edit)
        val leave = page(R.string.leave, android.R.drawable.ic_menu_close_clear_cancel)
        val fee = page(R.string.fee, android.R.drawable.ic_menu_send)
        val video = page(R.string.video_lecture, android.R.drawable.ic_media_play)
        val subject = page(R.string.subject, android.R.drawable.ic_menu_sort_alphabetically)
        val notice = page(R.string.notice, android.R.drawable.ic_dialog_info)
        val complaint = "Complaints" to android.R.drawable.ic_dialog_email
        val calendar = page(R.string.calendar, android.R.drawable.ic_menu_my_calendar)
        val notifications = page(R.string.notifications, android.R.drawable.ic_popup_reminder)
        val report = page(R.string.report_card, android.R.drawable.ic_menu_report_image)
        val material = page(R.string.material, android.R.drawable.ic_menu_gallery)
        val exam = page(R.string.exam, android.R.drawable.ic_menu_month)
        val question = page(R.string.question, android.R.drawable.ic_menu_help)
        val homework = page(R.string.homework, android.R.drawable.ic_menu_recent_history)
        val weekTest = page(R.string.weektest, android.R.drawable.ic_menu_sort_by_size)
        val result = page(R.string.result, android.R.drawable.ic_menu_view)
        val classTest = page(R.string.classtest, android.R.drawable.ic_menu_upload)
        val classTestMarks = page(R.string.classtestmarks, android.R.drawable.ic_menu_manage)
        // classType 0 is checked first, so userType only matters for other class types. The lists
        // have 14, 17 and 21 pages, so position 4 opens remark for classType 0, circular for a
        // student login and fee for a parent.
        return when {
            preference.classType == 0 -> listOf(
                timetable, attendance, page(R.string.weekly_activity, android.R.drawable.ic_menu_week),
                circular, remark, leave, fee, video, subject, notice, complaint, calendar,
                notifications, report
            )
            preference.userType == "0" -> listOf(
                timetable, material, exam, question, circular, homework, weekTest, video,
                attendance, result, subject, notice, calendar, notifications, classTest,
                classTestMarks, report
            )
            else -> listOf(
                timetable, material, exam, question, fee, circular, homework, weekTest, video,
                attendance, result, subject, notice, complaint, leave, remark, calendar,
                notifications, classTest, classTestMarks, report
            )
        }
    }

    /**
     * The position is passed on unchanged, so its meaning depends on which dashPages list filled
     * the grid.
     */
    override fun open(position: Int) {
        callBack?.onStartDashPage(position)
    }

    override fun addItems(response: DashboardResponse) {
        // The safe calls cover a reply that arrives after the view is gone.
        dash_roll_no?.text = "Roll No : ${response.roll_no}"
        dash_quote?.text = response.quote
        dash_quote_date?.text = response.quote_date
        // The reply carries the account's current students; the switcher shows them
        if (response.students.isNotEmpty()) {
            preference.setStudentList(response.students)
            presenter.getStudents()
        }
        // Fills the day pages of the pager with the week's timetable from the reply.
        tableAdapter.addItems(response.timetable)
        checkUpdate(response)
    }

    /**
     * The server flags a newer version than the installed one; its url is where to get it.
     */
    private fun checkUpdate(response: DashboardResponse) {
        // Returns without a prompt when the fragment is no longer attached.
        val context = context ?: return
        // The installed version code is read as a long, so it can be compared with the version the
        // server sends.
        val installed = PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        )
        // All three conditions must hold. For example, with version 12 installed, a reply with
        // update true, a url and version 13 shows the dialog; version 12 in the reply shows
        // nothing.
        if (response.update && response.url.isNotEmpty() && response.bhavans_kannur_update_version > installed) {
            AlertDialog.Builder(context)
                .setTitle("Update Available")
                .setMessage("A new version of the app is available, please update.")
                .setPositiveButton("Update") { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(response.url)))
                }
                .setNegativeButton("Later", null)
                .show()
        }
    }

    /**
     * One chip per student of the account, the current one highlighted; a tap makes that
     * student the default and reloads the page for it. A single student needs no switcher.
     */
    override fun getStudents(students: ArrayList<Student>) {
        // Returns when the view is already gone, for a reply that comes late.
        val layout = dash_students_layout ?: return
        layout.removeAllViews()
        // The row stays hidden unless there are at least two students.
        dash_students_scroll.visibility = if (students.size > 1) View.VISIBLE else View.GONE
        students.forEachIndexed { index, student ->
            val chip = TextView(requireContext())
            chip.text = student.name
            chip.setPadding(24, 12, 24, 12)
            chip.setTextColor(Color.BLACK)
            chip.setBackgroundResource(
                if (student.id == preference.studentId) R.drawable.fee_select_shape else R.drawable.card_shape_grey
            )
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(8, 8, 8, 8)
            chip.layoutParams = params
            chip.setOnClickListener {
                // setStudent takes the index into the shown list, and it must update the
                // preferences before showStudent reads them again. The getStudents call after it
                // redraws the chips with the new highlight.
                presenter.setStudent(index)
                showStudent()
                presenter.getStudents()
            }
            layout.addView(chip)
        }
    }

    // Opens today's day page; Sunday falls back to Monday
    override fun setCurrentPage() {
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Subtracting MONDAY (2) gives Monday 0 up to Saturday 5; Sunday would give -1, so it goes
        // to page 0.
        dash_time_table_pager?.setCurrentItem(if (day == Calendar.SUNDAY) 0 else day - Calendar.MONDAY, true)
    }

    override fun showProgress() {
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress_bar?.visibility = View.GONE
    }

    override fun showServerErrorResponse(message: String) {
        // The message is shown as a toast through the grid view, skipped when the view is gone.
        rv_dash?.showToast(message)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement CallBack fails at attach time instead of when a page is
        // first tapped.
        if (context is CallBack) {
            callBack = context
        } else {
            throw RuntimeException("$context must implement CallBack")
        }
    }

    override fun onDetach() {
        super.onDetach()
        callBack = null
    }

    interface CallBack {
        fun onStartDashPage(position: Int)
        fun onInfoClick()
    }
}
