package com.rentatec.bhavanskannur.di

import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.ui.assignment.AssignmentAdapter
import com.rentatec.bhavanskannur.ui.circular.CircularAdapter
import com.rentatec.bhavanskannur.ui.examschedule.ExamScheduleAdapter
import com.rentatec.bhavanskannur.ui.examschedule.subjects.ExamSubjectAdapter
import com.rentatec.bhavanskannur.ui.homework.HomeWorkAdapter
import com.rentatec.bhavanskannur.ui.homeworktimetable.hwpages.HomeWorkTTViewAdapter
import com.rentatec.bhavanskannur.ui.materials.MaterialAdapter
import com.rentatec.bhavanskannur.ui.materials.MaterialFilterAdapter
import com.rentatec.bhavanskannur.ui.message.compose.ComposeSpinnerAdapter
import com.rentatec.bhavanskannur.ui.message.inbox.InboxAdapter
import com.rentatec.bhavanskannur.ui.message.sentitem.SentAdapter
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicReceiptAdapter
import com.rentatec.bhavanskannur.ui.parent.leave.LeaveAdapter
import com.rentatec.bhavanskannur.ui.pushnotification.PushAdapter
import com.rentatec.bhavanskannur.ui.questionbank.QuestionBankAdapter
import com.rentatec.bhavanskannur.ui.remark.RemarkAdapter
import com.rentatec.bhavanskannur.ui.todo.TodoAdapter
import com.rentatec.bhavanskannur.ui.weeklyactivity.WeeklyActivityAdapter
import com.rentatec.bhavanskannur.ui.weektest.WeekTestPages.WeekTestViewAdapter
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val DataModule = module {
    // A single holds one DAO for the whole application, taken from the database built on the
    // application context. Because that context is used, no activity is kept alive by the DAO.
    single {
        AppDatabase.getDatabase(
            androidContext()
        ).attendanceDao()
    }
    // The repository is a singleton too, so every view model that asks for it sees the same
    // instance and the same DAO.
    single { AttendanceRepository(get()) }

}

/**
 * The viewModel entries tie each instance to its owner's ViewModelStore, so it survives
 * configuration changes. The get() calls are matched by type against the other modules.
 */
val PagesModule = module {
    viewModel { LoginViewModel(get(),get()) }
    viewModel { AttendanceViewModel(get(),get(), get()) }
    viewModel { AttendanceRequestStudentViewModel(get()) }
    viewModel { AttendanceRequestStaffViewModel(get()) }
    viewModel { AttendanceReportStudentViewModel(get()) }

    viewModel {
        DashboardViewModel(get(), get(), get(), get(), get())
    }
    viewModel { AttendanceDetailViewModel(get()) }
    viewModel { WeeklyTTPagesViewModel(get()) }
    viewModel { BusViewModel(get()) }
    viewModel { MaterialViewModel(get()) }
    viewModel { TodoViewModel(get()) }
    viewModel { AttendanceLeaveRequestViewModel(get()) }
    viewModel { FeeViewModel(get()) }
    viewModel { ClubViewModel(get()) }
    viewModel { TDCViewModel(get()) }
    viewModel { TermsAndConditionsViewModel(get()) }
        viewModel { AssignmentViewModel(get()) }
        viewModel { StudentTimetableViewModel(get()) }
        viewModel { StaffComposeViewModel(get(),get()) }
        viewModel { ParentComposeViewModel(get(),get()) }
        viewModel { InboxViewModel(get()) }
        viewModel { ComposeMessageViewModel(get()) }
        viewModel { PushNotificationViewModel(get())}
    viewModel { BirthdayWishViewModel(get()) }
    viewModel { CircularViewModel(get()) }
    viewModel { WeekTestViewModel(get()) }
    viewModel { HomeRemarkViewModel(get()) }
    viewModel { HomeRemarkResponseViewModel(get()) }
    viewModel { HomeWorkAssignedViewModel(get()) }
    viewModel { WeeklyActivityViewModel(get()) }
    viewModel { HomeLeaveRequestViewModel(get()) }
    viewModel { HomeHomeWorkViewModel(get()) }
    viewModel { HomeAssignmentViewModel(get()) }
    viewModel { TestPagesViewModel(get()) }
    viewModel { BioMetricViewModel(get()) }
    viewModel {TimetableChapterViewModel(get())}
    viewModel { EditHomeLeaveViewModel(get()) }
        viewModel { SentViewModel(get()) }

    // Parameters are read by position: the caller must pass at least six parameters, with the id
    // at index 4 and the token at index 5, both as String. Fewer parameters, or another type at
    // those slots, fails when the view model is created.
    viewModel { ann ->
        val id = ann.get<String>(4)
        val token = ann.get<String>(5)
        ExamScheduleViewModel(get(), id,token)
    }



    viewModel { StaffProfileViewModel(get()) }
    viewModel { StaffTimeTableViewModel(get()) }

    viewModel { FeeReceiptViewModel(get()) }
    viewModel { FeeAcceptViewModel(get()) }
    viewModel { AttendanceEventTabViewModel(get()) }
    viewModel { StudentWeekTestViewModel(get()) }
    viewModel { StudentHomeworkViewModel(get()) }
    viewModel { StudentAssignmentViewModel(get()) }
    viewModel { PendingViewModel(get()) }
    viewModel { AcademicViewModel(get()) }
    viewModel { ParameterWiseMarkViewModel(get()) }

    // Built once per Koin container and shared by everyone who asks for this qualifier. The JSON
    // array is parsed into AttendanceEventTab objects and returned as a List. The binding compiles
    // only if that list satisfies IAttendanceEventTab.
    single<IAttendanceEventTab> (named("attendance_event")) { Gson().fromJson(attendance_events, Array<AttendanceEventTab>::class.java).map { it } }
    // Two singles share the IBusRouteList type, so only the qualifier tells them apart. A lookup
    // of IBusRouteList without named("deactivate_bus") or named("activate_bus") finds neither of
    // these definitions.
    single<IBusRouteList> (named("deactivate_bus")) { Gson().fromJson(dactivate_bus, Array<BusRouteList>::class.java).map { it } }
    single<IBusRouteList> (named("activate_bus")) { Gson().fromJson(activate_bus, Array<BusRouteList>::class.java).map { it } }

}

/**
 * Each adapter is a factory, so every screen gets a fresh instance. An adapter belongs to one
 * RecyclerView, and sharing one would mix the state of separate lists.
 */
val AdapterModule = module {
    // The activity must come in as a parameter, for example parametersOf(this). A factory has no
    // activity of its own to supply, and a call without one fails.
    factory { (activity: AppCompatActivity) -> ComposeSpinnerAdapter(activity) }
    factory { (activity: AppCompatActivity) -> MaterialFilterAdapter(activity) }
    factory { LessonAdapter() }
    factory { SelfClassAdapter() }
    factory { AttendanceConflictAdapter() }
    factory { WeeklyTTPagesAdapter() }
    factory { TimeTableAdapter() }
    factory { AttendanceTimeTableAdapter() }
    // The dependency is resolved from the graph when the adapter is built. If no matching
    // definition exists, creation fails at runtime rather than at compile time.
    factory { StudentRequestListAdapter(get()) }
        factory { AssignmentAdapter() }
    factory { CircularAdapter() }
    factory { MaterialAdapter() }
    factory { QuestionBankAdapter() }
    factory { HomeWorkTTViewAdapter() }
    factory { WeekTestViewAdapter() }
    factory { HomeWorkAdapter() }
    factory { TodoAdapter() }
    factory { ExamScheduleAdapter() }
    factory { ExamSubjectAdapter() }
        factory { InboxAdapter() }
    factory { SentAdapter() }
    factory { PushAdapter() }
    factory { LeaveAdapter() }
    factory { RemarkAdapter() }
    factory { WeeklyActivityAdapter() }
        factory { AcademicReceiptAdapter() }

    factory { StaffRequestListAdapter(get()) }
    factory { AttendanceReportAdapter() }

    factory { BusRouteListAdapter() }
    factory { HalfDayDetailAdapter() }
    factory { BusStopStudentListAdapter() }
    factory { BusSubTitleAdapter() }
    factory { BusHistoryAdapter() }
    factory { BusScheduleAdapter() }
    factory { DrivePagesAdapter() }
    factory { StaffDrivePagesAdapter() }
    factory { DriveSubjectAdapter() }
    factory { StaffRequestAdapter() }
    factory { DriveSubUnitAdapter() }
    factory { DriveChapterAdapter() }
    factory { StaffRequestTimeTableAdapter() }
    factory { DriveContentAdapter() }
    factory { DriveStandardAdapter() }

    factory {
        LeaveListAdapter()
    }
    factory {
        FeeTypeAdapter()
    }
    factory {
        // Stable ids must be set before the adapter is attached to a RecyclerView, since the flag
        // cannot change once observers are registered. Setting it inside the factory keeps every
        // new instance safe.
        ClubNameAdapter().also {
            it.setHasStableIds(true)
        }
    }
    factory { TDCMenuAdapter() }
    factory { TermsAndConditionTypeAdapter() }
        factory { StaffSentAdapter() }
        factory { ParentSentAdapter() }
        factory { SearchedParentListAdapter() }
        factory { SearchedStaffListAdapter() }

    factory { BirthdayWishAdapter() }
    factory { HomeRemarkAdapter() }
    factory { SearchRemarkAdapter() }
    factory { HomeRemarkSendAdapter() }
    factory { HomeHomeWorkAdapter() }
    factory { HomeAssignmentAdapter() }
    factory { MakeUpDateAdapter() }
    factory { HomeRemarkResponseAdapter() }
    factory { HomeRemarkReceiveAdapter() }
    factory { HomeLeaveRequestAdapter() }
    factory { CourseListAdapter() }
    factory { SubCourseListAdapter() }
    factory { TestTitleAdapter() }
    factory { TestPagesTitleAdapter() }
    factory { DetailPagesAdapter() }
    factory { DayAdapter() }
    factory { BioMetricAdapter() }
    factory { TimeTableChapterAdapter() }
    factory { EditHomeLeaveAdapter() }

    factory { FeeReceiptHeadingAdapter() }
    factory { StudentHomeworkAdapter() }
    factory { StaffClubAdapter() }
    factory { StaffTimeTableListAdapter() }
    factory { ExamAdapter() }
    factory { ParentLeaveListAdapter() }
        factory { FeeAcceptReceiptHeadingAdapter() }
        factory { FeeHistoryDueFeeAdapter() }
    factory { PaidAdapter() }
    factory { StaffPendingAdapter() }
    factory { StaffAttendanceEventAdapter() }
    // Takes the first parameter the caller supplies. Resolving this adapter without any parameters
    // fails when the factory runs.
    factory { ComposeRecipientAdapter(it.component1()) }


    factory { StaffAssignmentAdapter() }



    factory { TermsConditionAdapter() }
    factory { StudentWeekTestAdapter() }
    factory { AcademicAdapter() }
    factory {
        // Set for the same reason as ClubNameAdapter: every new instance reports stable ids before
        // any list can observe it.
        StaffClassListAdapter().also {
            it.setHasStableIds(true)
        }
    }
    factory {
        ClassListAdapter()
    }
    factory { ParameterAdapter() }



}

/**
 * Dialogs are also factories. Each show needs a new fragment instance, because a dismissed dialog
 * fragment cannot safely be shown again.
 */
val DialogModule = module {
    factory { LessonDialog() }
    factory { StaffFilterDialog() }
    factory { StudentRequestDialog() }
    factory { StaffRequestDetailDialog() }
    factory { BusLocationTrackDialog() }
    factory { StaffRequestListDialog() }
    factory { StaffDrivePages() }
    factory { PdfDialog() }
    factory { ClubNameDialog() }
    factory { HalfDayDialog() }
    factory { TermsAndConditionsNotificationDialog() }
    factory { SearchStudentListDialog() }
    factory { ExamAttendanceDialog() }
    factory { ParentStudentRegisterDialog() }
    factory { ParentInvoiceDialog() }
    factory { HomeWorkViewDialog() }
    factory { HomeWorkViewOpenDialog()}
    factory { PendingDialog() }
    factory { ParameterDialog() }
    factory { BioMetricDialog() }
    factory { TimetableChapterDialog() }
    factory { AssignmentDialog() }
    factory { AssignmentContentDialog() }
    factory { ParentAcceptReceiptDialog() }
    factory { HistoryReceiptDialog() }

}

/**
 * All four modules have to be loaded together. Definitions in one module depend on the others, for
 * example the view models on the repository in DataModule, and leaving a module out breaks those
 * lookups at runtime.
 */
val appModules: List<Module> = listOf(DataModule, PagesModule, AdapterModule, DialogModule)
