/*
 * Runs the app's main screen: one activity that swaps fragments inside the main_container frame
 * and receives callbacks from those fragments and dialogs, turning each one into a fragment
 * transaction, a dialog or a new activity. Startup in onCreate runs setUp. setUp logs the student
 * and user to Crashlytics, warns when offline, asks for storage permission, adds the dashboard as
 * the first back-stack entry, sends the push token when the server flag is unset, queries Play for
 * updates and wires the bottom navigation. Most screen changes use replace plus
 * addToBackStack(null), so Back unwinds one screen at a time, and several paths first pop the
 * stack down to its bottom entry. State shared across methods is the FragmentManager set in setUp,
 * the injected presenter and preference store, and appUpdateManager, which onResume and the update
 * callbacks read.
 */
package com.rentatec.bhavanskannur.ui.main

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.exam.Exams
import com.rentatec.bhavanskannur.data.model.payment.academic.pay.FeeCollection
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.assignment.AssignmentFragment
import com.rentatec.bhavanskannur.ui.assignment.upload.UploadActivity
import com.rentatec.bhavanskannur.ui.attendance.AttendanceFragment
import com.rentatec.bhavanskannur.ui.base.BasePresenterActivity
import com.rentatec.bhavanskannur.ui.calendar.CalenderFragment
import com.rentatec.bhavanskannur.ui.centralizedinfo.CentralizedInfoFragment
import com.rentatec.bhavanskannur.ui.changepwd.ChangePwdDialog
import com.rentatec.bhavanskannur.ui.circular.CircularFragment
import com.rentatec.bhavanskannur.ui.classtest.ClassTestFragment
import com.rentatec.bhavanskannur.ui.classtest.marks.ClassTestMarkFragment
import com.rentatec.bhavanskannur.ui.classtest.upload.UploadClassTestActivity
import com.rentatec.bhavanskannur.ui.dashboard.DashBoardFragment
import com.rentatec.bhavanskannur.ui.examschedule.ExamScheduleFragment
import com.rentatec.bhavanskannur.ui.examschedule.subjects.ExamSubjectsFragment
import com.rentatec.bhavanskannur.ui.homework.HomeWorkFragment
import com.rentatec.bhavanskannur.ui.homework.upload.UploadHwActivity
import com.rentatec.bhavanskannur.ui.homeworktimetable.HomeWorkTTFragment
import com.rentatec.bhavanskannur.ui.materials.MaterialFragment
import com.rentatec.bhavanskannur.ui.message.MessageFragment
import com.rentatec.bhavanskannur.ui.message.compose.ComposeFragment
import com.rentatec.bhavanskannur.ui.message.inbox.InboxFragment
import com.rentatec.bhavanskannur.ui.message.sentitem.SentItemFragment
import com.rentatec.bhavanskannur.ui.notice.NoticeFragment
import com.rentatec.bhavanskannur.ui.parent.complaints.ComplaintDialog
import com.rentatec.bhavanskannur.ui.parent.fee.FeeFragment
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist.FeeListFragment
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.payubiz.PayuBizActivity
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicReceiptFragment
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeeconfirm.TransfeeConfirmFragment
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeelist.TransportFeesFragment
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transpay.TransPayuActivity
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept.TransportReceiptFragment
import com.rentatec.bhavanskannur.ui.parent.leave.LeaveFragment
import com.rentatec.bhavanskannur.ui.parent.profileswitch.SwitchStudentDialog
import com.rentatec.bhavanskannur.ui.profile.ProfileFragment
import com.rentatec.bhavanskannur.ui.questionbank.QuestionBankFragment
import com.rentatec.bhavanskannur.ui.remark.RemarkFragment
import com.rentatec.bhavanskannur.ui.reportcard.ReportCardFragment
import com.rentatec.bhavanskannur.ui.result.ResultFragment
import com.rentatec.bhavanskannur.ui.reviewteacher.ReviewTeacherDialog
import com.rentatec.bhavanskannur.ui.subject.SubjectFragment
import com.rentatec.bhavanskannur.ui.timetable.TimeTableFragment
import com.rentatec.bhavanskannur.ui.todo.ToDoFragment
import com.rentatec.bhavanskannur.ui.video.VideoFragment
import com.rentatec.bhavanskannur.ui.video.player.VideoPlayerActivity
import com.rentatec.bhavanskannur.ui.video.player.youtube.YoutubeActivity
import com.rentatec.bhavanskannur.ui.viewprofile.ViewProfileFragment
import com.rentatec.bhavanskannur.ui.weeklyactivity.WeeklyActivityFragment
import com.rentatec.bhavanskannur.ui.weektest.WeekTestFragment
import com.rentatec.bhavanskannur.utils.ActivityMediator
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.tapadoo.alerter.Alerter

import java.util.ArrayList

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Implements the callback interfaces of the fragments and dialogs it hosts, so each of their
 * events lands in one of the override methods below. The activity is also the MainContract.View
 * for its presenter, and an InstallStateUpdatedListener for Play in-app updates.
 */
class MainActivity : BasePresenterActivity<MainContract.Presenter>(),
    MainContract.View,
    ProfileFragment.OnProfileInteractionListener,
    DashBoardFragment.CallBack,
    ExamScheduleFragment.ExamCallBack,
    MessageFragment.MessageListener,
    FeeFragment.CallBack,
    FeeListFragment.CallBack,
    TransportFeesFragment.OnFragmentInteractionListener,
    TransfeeConfirmFragment.OnFragmentInteractionListener,
    SwitchStudentDialog.OnDismissDialogListener,
    VideoFragment.VideoListener,
    AssignmentFragment.OnUploadListener,
    HomeWorkFragment.OnHwUploadListener,
    InstallStateUpdatedListener,
    ClassTestFragment.OnUploadClassTestListener {

    override fun onStop() {
        super.onStop()
    }


    /**
     * Koin resolves the presenter lazily on first access and passes this activity through
     * parametersOf, which gives the presenter a reference to the View it reports back to.
     */
    override val presenter: MainContract.Presenter by inject { parametersOf(this@MainActivity) }
    /**
     * Set once in setUp and used by every navigation method; touching it before setUp runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var manager: FragmentManager
    /**
     * Injected lazily. The code reads studentId, userName, pushServerStatus, pushTokenStatus,
     * pushToken, classType and userType from it, and doLogout clears it.
     */
    val preference: SharedPrefManager by inject()
    /**
     * Created in setUp from AppUpdateManagerFactory. onResume runs after onCreate, so its read
     * finds this already set.
     */
    lateinit var appUpdateManager: AppUpdateManager

    /**
     * Install-state callback that shows the restart snackbar once Play reports the update download
     * as finished; any other status is ignored.
     */
    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate()
        }
    }

    /**
     * The layout must be inflated before setUp, because setUp and the transactions it starts look
     * up bottom_nav and main_container in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setUp()
    }

    /**
     * Order matters here: manager must be assigned before loadDashBoard and the navigation
     * listener use it, and appUpdateManager must be created before checkUpdate calls into it.
     */
    override fun setUp() {
        title = getString(R.string.home)
        manager = supportFragmentManager
        // Adds the current student id and user name to the Crashlytics log, so crash reports from
        // this session carry them.
        FirebaseCrashlytics.getInstance().log("student = "+preference.studentId+" \n "+
                "user = "+preference.userName)
        checkConnectivity()
        // The permission request runs only when the helper reports that the permission is missing;
        // the answer arrives later in onRequestPermissionsResult.
        if (!ValidCheckHelper(this).checkPermission()){
            requestPermission()
        }
        // Runs on every onCreate, so the dashboard becomes the first back-stack entry, which
        // onBackPressed and the pop-to-bottom loops treat as the root.
        loadDashBoard()
        // The token is pushed only while pushServerStatus is false; when it is true, this step is
        // skipped entirely.
        if (!preference.pushServerStatus){
            storePushToken()
        }
        // Needed before checkUpdate and before any onResume, both of which call methods on this
        // manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        checkUpdate()
       // Each bottom-nav tap first pops the back stack down to one entry and then opens the chosen
       // screen on top of it. The view lookup uses a safe call, so a layout without bottom_nav
       // simply has no listener.
       findViewById<BottomNavigationView>(R.id.bottom_nav)?.setOnNavigationItemSelectedListener { item ->
           val backStackEntry = manager.backStackEntryCount
           // Leaves exactly the bottom entry. For example, 4 entries gives 3 pops; 0 entries gives
           // -1, and 0 until -1 is an empty range, so nothing is popped.
           val entriesToPop = backStackEntry - 1
           for (i in 0 until entriesToPop) {
               // popBackStack only enqueues the pop; the first exception stops the loop, and the
               // remaining entries stay on the stack.
               try {
                   manager.popBackStack()
               } catch (e: Exception) {
                   break
               }
           }
           // This transaction is enqueued after the pops above, so its replace runs once they have
           // been applied.
           val transaction = manager.beginTransaction()
           when(item.itemId){
               R.id.action_home_work ->{
                   transaction.replace(R.id.main_container, HomeWorkFragment())
               }
               R.id.action_assignment ->{
                   transaction.replace(R.id.main_container, AssignmentFragment())
               }
               R.id.action_profile ->{
                   // profileView commits its own transaction through loadPage; the transaction
                   // built here gets no replace on this path but still reaches the back-stack and
                   // commit calls below.
                   profileView()
               }
           }
           transaction.addToBackStack(null)
           // commitAllowingStateLoss does not throw when the activity state is already saved; the
           // transaction can then be lost if the activity is recreated.
           transaction.commitAllowingStateLoss()
           // Returning true tells BottomNavigationView to show the tapped item as selected.
           return@setOnNavigationItemSelectedListener true
       }

    }

    /**
     * Opens ProfileFragment through loadPage, so it replaces the current screen and gets its own
     * back-stack entry.
     */
    private fun profileView() {

        val fragment = ProfileFragment()
        loadPage(fragment)
    }


    /**
     * Checks the network only once, during setUp. When the helper reports no connection, it
     * vibrates for 500 ms and shows an Alerter banner with an error colour and icon.
     */
    private fun checkConnectivity() {
        if (!ValidCheckHelper(this).isNetworkAvailable()){
            ValidCheckHelper(this).vibrate(this,500)
            Alerter.create(this)
                .setTitle("No Internet Connection")
                .setText("Please Turn On Your Internet Connection")
                .setBackgroundColorRes(R.color.colorError)
                .enableVibration(true)
                .setIcon(R.drawable.ic_cry)
                .show()
        }
    }

    /**
     * Uses add, not replace, so any existing fragment in main_container stays underneath. After
     * setUp, the back stack holds exactly this one entry.
     */
    override fun loadDashBoard() {
        val transaction = manager.beginTransaction()
        transaction.add(R.id.main_container, DashBoardFragment())
        transaction.addToBackStack(null)
        // commitAllowingStateLoss keeps a call that arrives after state saving from throwing, at
        // the cost of possibly dropping the transaction.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Only the Logout button calls presenter.logout; Cancel passes a null listener, which just
     * dismisses the dialog.
     */
    override fun logout() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are You Sure You Want To Logout ?")
        builder.setPositiveButton("Logout") { _, _ ->
            presenter.logout()
        }
        builder.setNegativeButton("cancel", null)
        builder.show()
    }

    /**
     * Clears the stored preferences first, then opens the login screen and finishes this activity,
     * so Back from login does not return here.
     */
    override fun doLogout() {
        preference.clearData()
        ActivityMediator.startLoginActivity(this)
        finish()
    }

    /**
     * Uses the showToast extension on the container view; if main_container is not found, the safe
     * call skips the message.
     */
    override fun errorResponse(response: String) {
        findViewById<FrameLayout>(R.id.main_container)?.showToast(response)
    }

    /**
     * Maps a dashboard tile position to a screen. The table used depends on preference.classType
     * (0, 1 or any other value) and, outside classType 0, on whether userType is "0". Each table
     * numbers its positions differently: for example, position 4 opens CircularFragment for a
     * student but FeeFragment for a parent, and position 4 with classType 0 opens RemarkFragment.
     * An unlisted position shows the feature_coming_soon text instead.
     */
    override fun onStartDashPage(position: Int) {
        val transaction = manager.beginTransaction()
        // The classType 0 table does not depend on userType; positions run 0 to 13.
        if (preference.classType == 0) {
            when (position) {
                0 -> {
                    transaction.replace(R.id.main_container, TimeTableFragment())
                }
                1 -> {
                 transaction.replace(R.id.main_container, AttendanceFragment())
                }
                2 -> {
                   transaction.replace(R.id.main_container, WeeklyActivityFragment())
                }
                3 -> {
                    transaction.replace(R.id.main_container, CircularFragment())
                }
                4 -> {
                   transaction.replace(R.id.main_container, RemarkFragment())
                }
                5 -> {
                   transaction.replace(R.id.main_container, LeaveFragment())
                }
                6 -> {
                    transaction.replace(R.id.main_container, FeeFragment())
                }
                7 -> {
                   transaction.replace(R.id.main_container, VideoFragment())
                }
                8 -> {
                    transaction.replace(R.id.main_container, SubjectFragment())
                }

                9 -> {
                    transaction.replace(R.id.main_container, NoticeFragment())
                }
                10 -> {
                   // The complaint tile opens a dialog rather than a fragment, so the transaction
                   // stays empty on this path but is still committed below.
                   onComplaintClicked()
                }
                11 -> {
                    transaction.replace(R.id.main_container, CalenderFragment())
                }
                12 -> {
                    // The notification tile starts a separate activity; as with the complaint
                    // dialog, the transaction gets no replace.
                    ActivityMediator.startNotificationActivity(this)
                }
                13 ->{
                    transaction.replace(R.id.main_container, ReportCardFragment())
                }
                else -> findViewById<FrameLayout>(R.id.main_container).showToast(
                    getString(
                        R.string.feature_coming_soon
                    )
                )
            }

        } else if (preference.classType == 1){
            // userType is compared as the string "0"; any other value, including an empty string,
            // selects the parent table.
            if (preference.userType == "0") {
                //student login
                when (position) {
                    0 -> {
                       transaction.replace(R.id.main_container, TimeTableFragment())
                    }
                    1 -> {
                        transaction.replace(R.id.main_container, MaterialFragment())
                    }
                    2 -> {
                      transaction.replace(R.id.main_container, ExamScheduleFragment())
                    }
                    3->{
                        transaction.replace(R.id.main_container, QuestionBankFragment())
                    }

                    4 -> {
                         transaction.replace(R.id.main_container, CircularFragment())
                    }
                    5 -> {
                       transaction.replace(R.id.main_container, HomeWorkTTFragment())
                    }
                    6 -> {
                       transaction.replace(R.id.main_container, WeekTestFragment())
                    }
                    7 -> {
                        transaction.replace(R.id.main_container, VideoFragment())
                    }
                    8 -> {
                        transaction.replace(R.id.main_container, AttendanceFragment())
                    }
                    9 -> {
                        transaction.replace(R.id.main_container, ResultFragment())
                    }
                    10 -> {
                        transaction.replace(R.id.main_container, SubjectFragment())
                    }

                    11 -> {
                        transaction.replace(R.id.main_container, NoticeFragment())
                    }
                    12 -> {
                        transaction.replace(R.id.main_container, CalenderFragment())
                    }
                    13 -> {
                        // Starts the notification activity; the shared transaction stays empty for
                        // this position.
                        ActivityMediator.startNotificationActivity(this)

                    }
                    14 -> {
                        transaction.replace(R.id.main_container, ClassTestFragment())
                    }
                    15->{
                        transaction.replace(R.id.main_container, ClassTestMarkFragment())
                    }
                    16 ->{
                        transaction.replace(R.id.main_container, ReportCardFragment())
                    }
                    else -> findViewById<FrameLayout>(R.id.main_container).showToast(
                        getString(
                            R.string.feature_coming_soon
                        )
                    )
                }
            } else {
                //parent login
                when (position) {
                    0 -> {
                      transaction.replace(R.id.main_container, TimeTableFragment())
                    }
                    1 -> {
                        transaction.replace(R.id.main_container, MaterialFragment())
                    }
                    2 -> {
                       transaction.replace(R.id.main_container, ExamScheduleFragment())
                    }
                    3 -> {
                        transaction.replace(R.id.main_container, QuestionBankFragment())
                    }
                    4 ->{
                        transaction.replace(R.id.main_container, FeeFragment())
                    }
                    5 -> {
                        transaction.replace(R.id.main_container, CircularFragment())
                    }
                    6 ->{
                       transaction.replace(R.id.main_container, HomeWorkTTFragment())
                    }
                    7 -> {
                       transaction.replace(R.id.main_container, WeekTestFragment())
                    }
                    8 -> {
                       transaction.replace(R.id.main_container, VideoFragment())
                    }
                    9 -> {
                       transaction.replace(R.id.main_container, AttendanceFragment())
                    }
                    10 -> {
                        transaction.replace(R.id.main_container, ResultFragment())
                    }
                    11 -> {
                        transaction.replace(R.id.main_container, SubjectFragment())
                    }
                    12 -> {
                         transaction.replace(R.id.main_container, NoticeFragment())
                    }
                    13 -> {
                        // Same complaint dialog as in the classType 0 table, reached here at
                        // position 13.
                        onComplaintClicked()
                    }
                    14 -> {
                       transaction.replace(R.id.main_container, LeaveFragment())
                    }
                    15 -> {
                        transaction.replace(R.id.main_container, RemarkFragment())

                    }
                    16 -> {
                        transaction.replace(R.id.main_container, CalenderFragment())
                    }
                    17 -> {
                        ActivityMediator.startNotificationActivity(this)

                    }
                    18-> {
                        transaction.replace(R.id.main_container, ClassTestFragment())
                    }

                    19->{
                         transaction.replace(R.id.main_container, ClassTestMarkFragment())
                    }
                    20->{
                        transaction.replace(R.id.main_container, ReportCardFragment())
                    }

                    else -> findViewById<FrameLayout>(R.id.main_container).showToast(
                        getString(
                            R.string.feature_coming_soon
                        )
                    )
                }
            }
        }
        else{
            // For any classType other than 0 and 1, the student and parent tables below match the
            // classType 1 tables entry for entry, so a change to one pair has to be copied to the
            // other to keep them aligned.
            if (preference.userType == "0") {
                //student login
                when (position) {
                    0 -> {
                      transaction.replace(R.id.main_container, TimeTableFragment())
                    }
                    1 -> {
                      transaction.replace(R.id.main_container, MaterialFragment())
                    }
                    2 -> {
                        transaction.replace(R.id.main_container, ExamScheduleFragment())
                    }
                    3->{
                      transaction.replace(R.id.main_container, QuestionBankFragment())
                    }

                    4 -> {
                     transaction.replace(R.id.main_container, CircularFragment())
                    }
                    5 -> {
                       transaction.replace(R.id.main_container, HomeWorkTTFragment())
                    }
                    6 -> {
                        transaction.replace(R.id.main_container, WeekTestFragment())
                    }
                    7 -> {
                     transaction.replace(R.id.main_container, VideoFragment())
                    }
                    8 -> {
                      transaction.replace(R.id.main_container, AttendanceFragment())
                    }
                    9 -> {
                      transaction.replace(R.id.main_container, ResultFragment())
                    }
                    10 -> {
                      transaction.replace(R.id.main_container, SubjectFragment())
                    }

                    11 -> {
                       transaction.replace(R.id.main_container, NoticeFragment())
                    }
                    12 -> {
                      transaction.replace(R.id.main_container, CalenderFragment())
                    }
                    13 -> {
                        ActivityMediator.startNotificationActivity(this)

                    }
                    14-> {
                        transaction.replace(R.id.main_container, ClassTestFragment())
                    }
                    15->{
                        transaction.replace(R.id.main_container, ClassTestMarkFragment())
                    }
                    16 ->{
                        transaction.replace(R.id.main_container, ReportCardFragment())
                    }

                    else -> findViewById<FrameLayout>(R.id.main_container).showToast(
                        getString(
                            R.string.feature_coming_soon
                        )
                    )
                }
            } else {
                //parent login
                when (position) {
                    0 -> {
                      transaction.replace(R.id.main_container, TimeTableFragment())
                    }
                    1 -> {
                        transaction.replace(R.id.main_container, MaterialFragment())
                    }
                    2 -> {
                      transaction.replace(R.id.main_container, ExamScheduleFragment())
                    }
                    3 -> {
                       transaction.replace(R.id.main_container, QuestionBankFragment())
                    }
                    4 ->{
                        transaction.replace(R.id.main_container, FeeFragment())
                    }
                    5 -> {
                      transaction.replace(R.id.main_container, CircularFragment())
                    }
                    6 ->{
                     transaction.replace(R.id.main_container, HomeWorkTTFragment())
                    }
                    7 -> {
                     transaction.replace(R.id.main_container, WeekTestFragment())
                    }
                    8 -> {
                       transaction.replace(R.id.main_container, VideoFragment())
                    }
                    9 -> {
                       transaction.replace(R.id.main_container, AttendanceFragment())
                    }
                    10 -> {
                        transaction.replace(R.id.main_container, ResultFragment())
                    }
                    11 -> {
                       transaction.replace(R.id.main_container, SubjectFragment())
                    }
                    12 -> {
                       transaction.replace(R.id.main_container, NoticeFragment())
                    }
                    13 -> {
                        onComplaintClicked()
                    }
                    14 -> {
                      transaction.replace(R.id.main_container, LeaveFragment())
                    }
                    15 -> {
                      transaction.replace(R.id.main_container, RemarkFragment())
                    }
                    16 -> {
                       transaction.replace(R.id.main_container, CalenderFragment())
                    }
                    17 -> {
                        ActivityMediator.startNotificationActivity(this)

                    }
                    18-> {
                       transaction.replace(R.id.main_container, ClassTestFragment())
                    }

                    19->{
                        transaction.replace(R.id.main_container, ClassTestMarkFragment())
                    }
                    20->{
                        transaction.replace(R.id.main_container, ReportCardFragment())
                    }
                    else -> findViewById<FrameLayout>(R.id.main_container).showToast(
                        getString(
                            R.string.feature_coming_soon
                        )
                    )
                }
            }
        }
        // Shared by every branch: the back-stack entry and commit happen even when the chosen
        // position added no replace, such as the dialog, notification and coming-soon cases.
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()

    }
    /**
     * With one back-stack entry, normally the dashboard added in setUp, the activity finishes.
     * super.onBackPressed runs in both cases; with more entries, it pops the top one.
     */
    override fun onBackPressed() {
        if (manager.backStackEntryCount ==1){
            finish()

        }
        super.onBackPressed()
    }

    /**
     * Called when the student-switch dialog closes: it queues a pop for every entry and then puts
     * a fresh DashBoardFragment on top. For example, with 3 entries there are 3 pops, then one new
     * entry.
     */
    override fun onDismissSwitch() {
        val backStackEntry = manager.backStackEntryCount
        repeat(backStackEntry){
            manager.popBackStack()
        }
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.main_container, DashBoardFragment())
        transaction.addToBackStack(null)
        // Plain commit throws IllegalStateException if the activity state has already been saved,
        // unlike the commitAllowingStateLoss used in setUp and onStartDashPage.
        transaction.commit()
    }

    /**
     * Shows ReviewTeacherDialog with a null tag through the activity's fragment manager.
     */
    private fun onRatingClicked() {
        val reviewTeacherDialog = ReviewTeacherDialog()
        reviewTeacherDialog.show(manager, null)
    }

    /**
     * Shown as a DialogFragment with a null tag; it is not added to the fragment back stack, so
     * Back just dismisses it.
     */
    private fun onComplaintClicked() {
        val complaintDialog = ComplaintDialog()
        complaintDialog.show(manager, null)
    }

    /**
     * Wraps the exam list through ExamSubjectsFragment.newInstance and shows it as a new screen on
     * the back stack.
     */
    override fun examList(list: ArrayList<Exams>) {
        val newFragment = ExamSubjectsFragment.newInstance(list)
        loadPage(newFragment)
    }

    /**
     * Profile menu mapping: 5 asks for logout confirmation, 1 opens the student-switch dialog and
     * 4 the change-password dialog. 0, 2 and 3 replace the screen with the profile view, to-do
     * list and messages. Any other position commits a back-stack entry with no replace.
     */
    override fun onProfileItemClicked(position: Int) {
        if (position == 5) {
            logout()
        } else {
            if (position == 1 ||position ==4) {
                if (position ==1) {
                    val dialog = SwitchStudentDialog()
                    dialog.show(manager, null)
                }else {
                    val dialog = ChangePwdDialog()
                    dialog.show(manager, null)
                }
            } else {
                val transaction = manager.beginTransaction()
                when (position) {
                    0 -> transaction.replace(R.id.main_container,ViewProfileFragment())
                    2-> transaction.replace(R.id.main_container,ToDoFragment())
                    3 -> transaction.replace(R.id.main_container,MessageFragment())
                    else->{

                    }
                }
                transaction.addToBackStack(null)
                transaction.commit()

            }
        }
    }

    /**
     * Message-screen cards: 0 opens the inbox, 1 sent items and 2 compose. Any other value still
     * commits an empty back-stack entry.
     */
    override fun onCardClicked(position: Int) {
        val transaction = manager.beginTransaction()
        when(position){
            0-> transaction.replace(R.id.main_container,InboxFragment())
            1-> transaction.replace(R.id.main_container,SentItemFragment())
            2-> transaction.replace(R.id.main_container,ComposeFragment())
        }
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Common helper for replace-and-push navigation. It uses commit, so it must be called before
     * the activity state is saved.
     */
    private fun loadPage(newFragment: Fragment) {

        val transaction = manager.beginTransaction()
        transaction.replace(R.id.main_container, newFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Payment menu: 0 academic fee list, 1 academic receipts, 2 transport fees, 3 transport
     * receipts. Other positions commit an empty back-stack entry.
     */
    override fun loadPaymentPages(position: Int) {
        val transaction = manager.beginTransaction()
        when(position){
            0->{
                transaction.replace(R.id.main_container, FeeListFragment())
            }
            1->{
                transaction.replace(R.id.main_container, AcademicReceiptFragment())
            }
            2->{
                transaction.replace(R.id.main_container, TransportFeesFragment())
            }
            3->{
                transaction.replace(R.id.main_container, TransportReceiptFragment())
            }
        }
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Starts VideoPlayerActivity with the address under the extra key "url".
     */
    override fun doPlayVideo(url: String) {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        intent.putExtra("url",url)
        startActivity(intent)

    }

    /**
     * Passes the link under the same "url" key as doPlayVideo, but to YoutubeActivity.
     */
    override fun doPlayYoutubeVideo(url: String) {
        val intent = Intent(this, YoutubeActivity::class.java)
        intent.putExtra("url",url)
        startActivity(intent)
    }

    /**
     * Hands the item id to UploadActivity under the extra key "id"; no result is requested.
     */
    override fun openUploadActivity(id: String) {
        val intent = Intent(this, UploadActivity::class.java)
        intent.putExtra("id",id)
        startActivity(intent)
    }

    /**
     * Same pattern as openUploadActivity, but for UploadHwActivity.
     */
    override fun openHwUploadActivity(id: String) {
        val intent = Intent(this, UploadHwActivity::class.java)
        intent.putExtra("id",id)
        startActivity(intent)
    }

    /**
     * Same "id" extra pattern, targeting UploadClassTestActivity.
     */
    override fun openUploadClassTestActivity(id: String) {
        val intent = Intent(this, UploadClassTestActivity::class.java)
        intent.putExtra("id",id)
        startActivity(intent)
    }

    /**
     * Opens CentralizedInfoFragment as a new screen on the back stack.
     */
    override fun onInfoClick() {
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.main_container, CentralizedInfoFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Asks for the write and read storage permissions with request code 1, which
     * onRequestPermissionsResult matches. When the system says a rationale should be shown, a
     * dialog explains first, and the request fires only after OK. Any exception thrown while
     * asking ends the method silently.
     */
    private fun requestPermission() {
        try {
            // This returns true only after an earlier denial where the user did not pick "don't
            // ask again".
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            ) {
                AlertDialog.Builder(this).setTitle("Storage Permission Needed")
                    .setMessage("This app needs the Storage permission for Downloading files from Etlab, please accept to use this functionality")
                    .setPositiveButton(
                        "OK"
                    ) { _, _ ->
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ),
                            1
                        )
                    }.create().show()
            } else {
                // The direct path runs on a first request, or when the user has blocked further
                // prompts, in which case the system answers with a denial without showing UI.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    1
                )
            }
        }catch (e:Exception){
            return
        }
    }

    /**
     * Handles only request code 1. Only the first result, the write permission, decides the
     * outcome: granted does nothing, permanently denied on API 23+ offers app settings, and any
     * other denial shows a toast. Exceptions in this handling are swallowed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1){
            try{
                when {
                    // An empty grantResults, which occurs when the request is interrupted, fails
                    // this check and falls through to the next branches.
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    }
                    // A false rationale after a denial means further prompts are blocked. An empty
                    // permissions array makes permissions[0] throw, and the outer catch swallows
                    // that.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(
                        permissions[0]
                    ) -> {
                        AlertDialog.Builder(this).setTitle("Storage Permission Needed")
                            .setMessage("This app needs the Storage permission to work properly, Please enable permission from settings")
                            .setPositiveButton("Settings") { _, _ ->
                                val myAppSettings: Intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    // The "package:" URI points
                                    // ACTION_APPLICATION_DETAILS_SETTINGS at this app's own
                                    // details page, where the user can grant the permission by
                                    // hand.
                                    addCategory(Intent.CATEGORY_DEFAULT)
                                    data = Uri.parse("package:" + packageName)
                                    // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the
                                    // settings page out of this app's task and out of the recents
                                    // list.
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                }
                                startActivity(myAppSettings)
                            }.create().show()
                    }
                    else -> {
                        Toast.makeText(
                            this, "Permission Denied, You cannot Download Files .", Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }catch (e:Exception){
                return
            }

        }
    }
    /**
     * When pushTokenStatus is set, the stored token is sent at once. Otherwise the token is
     * fetched asynchronously from FirebaseInstanceId and sent on success. The activity-scoped
     * listener is removed when the activity stops, so a reply arriving after that is not
     * delivered.
     */
    private fun storePushToken() {
        if (preference.pushTokenStatus){
            sendPushTokenToServer(preference.pushToken)
        }else{
            val instanceId = FirebaseInstanceId.getInstance()
            instanceId.instanceId.addOnSuccessListener(this, OnSuccessListener<InstanceIdResult> { instanceIdResult ->
                val deviceToken = instanceIdResult.token
                sendPushTokenToServer(deviceToken)
            })
        }

    }

    /**
     * Delegates to the presenter, which owns the network call.
     */
    private fun sendPushTokenToServer(deviceToken: String) {
        presenter.sendPushToken(deviceToken)
    }

    /**
     * Starts PayuBizActivity with the selected fees under the extra key "list" and request code
     * ACTIVITY_FEE, which onActivityResult matches.
     */
    override fun onFeeConfirm(list: ArrayList<FeeCollection>) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("list", list)
        val intent = Intent(this, PayuBizActivity::class.java)
        intent.putParcelableArrayListExtra("list", list)
        startActivityForResult(
            intent,
            AppConstants.ACTIVITY_FEE
        )
    }

    /**
     * Replaces the transport fee list with the confirmation screen for the chosen term range,
     * pushing it onto the back stack.
     */
    override fun onTermSelected(fromTerm: Int, toTerm: Int) {
        val transaction = manager.beginTransaction()
       transaction.replace(R.id.main_container, TransfeeConfirmFragment.newInstance(fromTerm, toTerm))
        transaction.addToBackStack(null)
        transaction.commit()

    }

    /**
     * Passes the term range as "term1" and "term2" and waits for a result under
     * ACTIVITY_TRANSPORT.
     */
    override fun onConfirmTermSelected(fromTerm: Int, toTerm: Int) {
        val intent = Intent(this, TransPayuActivity::class.java)
        intent.putExtra("term1", fromTerm)
        intent.putExtra("term2", toTerm)
        startActivityForResult(intent, AppConstants.ACTIVITY_TRANSPORT)
    }

    /**
     * Fee and transport returns reload their list whatever the resultCode. Results for request
     * code 2020 are checked in a separate if that does not depend on the branches above, and its
     * branches treat the result as an in-app update outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The count is read before the pops are queued. The replace is enqueued after the pops
        // and runs in order after them.
        val backStackEntry = manager.backStackEntryCount
        // Example: with 5 entries, 4 pops leave the bottom entry, and the new FeeListFragment
        // makes 2 entries.
        if (requestCode == AppConstants.ACTIVITY_FEE) {
            // keep only the bottom entry of the back stack
            repeat(backStackEntry - 1) {
                manager.popBackStack()
            }
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.main_container, FeeListFragment())
            transaction.addToBackStack(null)
            transaction.commit()

        } else if (requestCode == AppConstants.ACTIVITY_TRANSPORT) {
            // Unlike the fee path, nothing is popped, so the new TransportFeesFragment lands on
            // top of the existing stack.
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.main_container, TransportFeesFragment())
            transaction.addToBackStack(null)
            transaction.commit()
        }
        if (requestCode == 2020) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    Toast.makeText(this,"ok",Toast.LENGTH_LONG).show()
                    // Shows the restart prompt from popupSnackbarForCompleteUpdate after the
                    // success toast.
                    popupSnackbarForCompleteUpdate()
                }
                Activity.RESULT_CANCELED -> {
                    Toast.makeText(this,"canceled",Toast.LENGTH_LONG).show()
                    // A cancelled result queries Play for update info again.
                    checkUpdate()
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    Toast.makeText(this,"Failed",Toast.LENGTH_LONG).show()
                    // A failure result also queries Play for update info again.
                    checkUpdate()
                }
            }
        }

    }

    /**
     * Fetches update info asynchronously from Play. When an update is available, the callback
     * evaluates whether the IMMEDIATE type is allowed. It runs from setUp and after a cancelled or
     * failed update result.
     */
    private fun checkUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener {
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
            {
                it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            }
        }
    }

    /**
     * The InstallStateUpdatedListener entry point: a DOWNLOADED status shows the restart snackbar,
     * and other statuses cause no visible change.
     */
    override fun onStateUpdate(state: InstallState) {

        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate()
        } else {
            state.installStatus()
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the prompt visible until it is acted on or dismissed. RESTART calls
     * completeUpdate, which asks Play to install the downloaded update and restart the app. The
     * snackbar is anchored to main_layout.
     */
    private fun popupSnackbarForCompleteUpdate() {
        val snackbar = Snackbar.make(findViewById<View>(R.id.main_layout), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction("RESTART") { v ->

            appUpdateManager.completeUpdate()
            Toast.makeText(this,"update completed",Toast.LENGTH_LONG).show()


        }
        snackbar.setActionTextColor(resources.getColor(R.color.white))
        snackbar.show()
    }

    /**
     * Runs on every return to the foreground, so an update that finished downloading while the app
     * was in the background still gets the restart prompt.
     */
    override fun onResume() {

        super.onResume()
        appUpdateManager.appUpdateInfo.addOnSuccessListener {
            try {
                // If the update is downloaded or installed,
                // notify the user to complete the update.
                if (it.installStatus() == InstallStatus.DOWNLOADED || it.installStatus() == InstallStatus.INSTALLED) {
                    // Reached for both the DOWNLOADED and INSTALLED statuses reported by Play.
                    popupSnackbarForCompleteUpdate()
                } else if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {

                }
            } catch (e: IntentSender.SendIntentException) {
                // Any SendIntentException from this callback is only printed; the resume itself
                // continues.
                e.printStackTrace()
            }
        }
    }

    /**
     * Queues a pop of the top back-stack entry only; the pop is applied asynchronously.
     */
    override fun onFeeClear() {
        manager.popBackStack()
    }
    override fun showProgress() {
        // The safe call leaves the layout untouched when it has no progress_bar.
        findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        // GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
        findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    /**
     * Returning true for the hardware Menu key consumes it, so it has no effect; all other keys
     * get default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_MENU) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
