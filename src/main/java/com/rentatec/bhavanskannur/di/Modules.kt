/*
 * Registers the app's presenters and other dependencies with Koin. PagesModule maps each screen
 * contract's Presenter interface to a factory, either an inline lambda that builds the presenter
 * from the View the caller passes or a named definition object. DataModule, AdapterModule and
 * DialogModule are built from definition objects passed as their module declarations. appModules
 * gathers the four modules into one list so they can be loaded together. No presenter is built
 * when these values are defined; Koin runs a definition only when its type is requested.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.assignment.AssignmentContract
import com.rentatec.bhavanskannur.ui.assignment.upload.UploadContract
import com.rentatec.bhavanskannur.ui.attendance.AttendanceContract
import com.rentatec.bhavanskannur.ui.calendar.CalenderContract
import com.rentatec.bhavanskannur.ui.centralizedinfo.CentralizedContract
import com.rentatec.bhavanskannur.ui.circular.CircularContract
import com.rentatec.bhavanskannur.ui.classtest.ClassTestContract
import com.rentatec.bhavanskannur.ui.classtest.marks.ClassTestMarkContract
import com.rentatec.bhavanskannur.ui.classtest.upload.UploadClassTestContract
import com.rentatec.bhavanskannur.ui.dashboard.DashBoardContract
import com.rentatec.bhavanskannur.ui.dashboard.dashtable.DashTableContract
import com.rentatec.bhavanskannur.ui.examschedule.ExamScheduleContract
import com.rentatec.bhavanskannur.ui.examschedule.subjects.ExamSubjectContract
import com.rentatec.bhavanskannur.ui.homework.HomeWorkContract
import com.rentatec.bhavanskannur.ui.homework.upload.UploadHwContract
import com.rentatec.bhavanskannur.ui.homeworktimetable.HomeWorkTTContract
import com.rentatec.bhavanskannur.ui.homeworktimetable.hwpages.HomeWorkTTViewContract
import com.rentatec.bhavanskannur.ui.login.LoginContract
import com.rentatec.bhavanskannur.ui.login.intro.IntroContract
import com.rentatec.bhavanskannur.ui.login.loginview.LoginViewContract
import com.rentatec.bhavanskannur.ui.main.MainContract
import com.rentatec.bhavanskannur.ui.materials.MaterialContract
import com.rentatec.bhavanskannur.ui.message.MessageContract
import com.rentatec.bhavanskannur.ui.message.compose.ComposeContract
import com.rentatec.bhavanskannur.ui.message.inbox.InboxContract
import com.rentatec.bhavanskannur.ui.message.sentitem.SentContract
import com.rentatec.bhavanskannur.ui.notice.NoticeContract
import com.rentatec.bhavanskannur.ui.parent.fee.FeeContract
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist.FeeListContract
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feepay.PayuMoneyContract
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.payubiz.PayuBizContract
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicReceiptContract
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeeconfirm.TransfeeConfirmContract
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeelist.TransFeesContract
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transpay.TransPayuContract
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept.TransportReceiptContract
import com.rentatec.bhavanskannur.ui.parent.gps.MapContract
import com.rentatec.bhavanskannur.ui.parent.leave.LeaveContract
import com.rentatec.bhavanskannur.ui.profile.ProfileContract
import com.rentatec.bhavanskannur.ui.pushnotification.PushContract
import com.rentatec.bhavanskannur.ui.questionbank.QuestionBankContract
import com.rentatec.bhavanskannur.ui.remark.RemarkContract
import com.rentatec.bhavanskannur.ui.reportcard.ReportCardContract
import com.rentatec.bhavanskannur.ui.result.ResultContract
import com.rentatec.bhavanskannur.ui.subject.SubjectContract
import com.rentatec.bhavanskannur.ui.timetable.TimeTableContract
import com.rentatec.bhavanskannur.ui.timetable.pages.TimeTableViewContract
import com.rentatec.bhavanskannur.ui.todo.TodoContract
import com.rentatec.bhavanskannur.ui.video.VideoContract
import com.rentatec.bhavanskannur.ui.video.player.VideoPlayerConract
import com.rentatec.bhavanskannur.ui.viewprofile.UploadProPicContract
import com.rentatec.bhavanskannur.ui.viewprofile.ViewProfileContract
import com.rentatec.bhavanskannur.ui.weeklyactivity.WeeklyActivityContract
import com.rentatec.bhavanskannur.ui.weektest.WeekTestContract
import com.rentatec.bhavanskannur.ui.weektest.WeekTestPages.WeekTestViewContract

import com.rentatec.bhavanskannur.ui.assignment.AssignmentPresenter
import com.rentatec.bhavanskannur.ui.calendar.CalenderPresenter
import com.rentatec.bhavanskannur.ui.examschedule.ExamSchedulePresenter
import com.rentatec.bhavanskannur.ui.examschedule.subjects.ExamSubjectPresenter
import com.rentatec.bhavanskannur.ui.homework.HomeWorkPresenter
import com.rentatec.bhavanskannur.ui.homeworktimetable.HomeWorkTTPresenter
import com.rentatec.bhavanskannur.ui.homeworktimetable.hwpages.HomeWorkTTViewPresenter
import com.rentatec.bhavanskannur.ui.login.intro.IntroPresenter
import com.rentatec.bhavanskannur.ui.login.loginview.LoginViewPresenter
import com.rentatec.bhavanskannur.ui.main.MainPresenter
import com.rentatec.bhavanskannur.ui.message.MessagePresenter
import com.rentatec.bhavanskannur.ui.message.compose.ComposePresenter
import com.rentatec.bhavanskannur.ui.message.inbox.InboxPresenter
import com.rentatec.bhavanskannur.ui.message.sentitem.SentPresenter
import com.rentatec.bhavanskannur.ui.parent.fee.FeePresenter
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist.FeeListPresenter
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feepay.PayuMoneyPresenter
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.payubiz.PayuBizPresenter
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicReceiptPresenter
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeeconfirm.TransfeeConfirmPresenter
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transfeelist.TransFeesPresenter
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.pay.transpay.TransPayuPresenter
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept.TransportReceiptPresenter
import com.rentatec.bhavanskannur.ui.parent.gps.MapPresenter
import com.rentatec.bhavanskannur.ui.parent.leave.LeavePresenter
import com.rentatec.bhavanskannur.ui.pushnotification.PushPresenter
import com.rentatec.bhavanskannur.ui.questionbank.QuestionBankPresenter
import com.rentatec.bhavanskannur.ui.remark.RemarkPresenter
import com.rentatec.bhavanskannur.ui.todo.TodoPresenter
import com.rentatec.bhavanskannur.ui.video.VideoPresenter
import com.rentatec.bhavanskannur.ui.video.player.VideoPlayerPresenter
import com.rentatec.bhavanskannur.ui.viewprofile.ViewProfilePresenter
import com.rentatec.bhavanskannur.ui.weeklyactivity.WeeklyActivityPresenter
import com.rentatec.bhavanskannur.ui.weektest.WeekTestPages.WeekTestViewPresenter
import com.rentatec.bhavanskannur.ui.weektest.WeekTestPresenter
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every entry is a factory, so Koin builds a new presenter on each request and keeps no reference
 * to it. A presenter that holds its view therefore lives only as long as the caller keeps it.
 * Entries are keyed by the Presenter type in angle brackets, so callers must ask for that
 * interface, not the concrete class. The order of the lines has no effect, because each definition
 * runs only when its type is requested.
 */
val PagesModule = module {
    // This presenter is produced by the object passed as definition rather than by an inline
    // lambda. Which caller parameters it reads is decided by that object, not by this line.
    factory<LoginContract.Presenter>(definition = LoginPresenterDefinition)
    // The parenthesised lambda parameter destructures Koin's parameters, so view is the first
    // value the caller passed, as in get<IntroContract.Presenter> { parametersOf(this) }.
    // Resolving with no parameter, or with one that is not an IntroContract.View, fails at
    // resolution, and any values after the first are ignored. Two such calls from two screens give
    // two separate IntroPresenter instances, each tied to its own view.
    factory<IntroContract.Presenter> { (view: IntroContract.View) -> IntroPresenter(view) }
    factory<LoginViewContract.Presenter> { (view: LoginViewContract.View) -> LoginViewPresenter(view) }
    factory<MainContract.Presenter> { (view: MainContract.View) -> MainPresenter(view) }
    // DashBoard, Profile and both TimeTable entries use named factory objects. Callers must pass
    // whatever parameters those objects read, in the order they read them.
    factory<DashBoardContract.Presenter>(definition = DashBoardPresenterFactory)
    factory<ProfileContract.Presenter>(definition = ProfilePresenterFactory)
    factory<TimeTableContract.Presenter>(definition = TimeTablePresenterFactory)
    factory<TimeTableViewContract.Presenter>(definition = TimeTableViewPresenterFactory)
    // Inline entries like this one make the view their presenter's only constructor argument. For
    // a new contract added this way, the View type in the destructuring has to match what the
    // screen passes, or resolution fails at runtime instead of at compile time.
    factory<AssignmentContract.Presenter> { (view: AssignmentContract.View) -> AssignmentPresenter(view) }
    // Circular and Material are registered through definition objects, unlike their inline
    // neighbours. A change to these presenters' constructors belongs in those objects, not on
    // these lines.
    factory<CircularContract.Presenter>(definition = CircularPresenterDefinition)
    factory<MaterialContract.Presenter>(definition = MaterialPresenterDefinition)
    factory<QuestionBankContract.Presenter> { (view: QuestionBankContract.View) -> QuestionBankPresenter(view) }
    factory<HomeWorkTTContract.Presenter> { (view: HomeWorkTTContract.View) -> HomeWorkTTPresenter(view) }
    factory<HomeWorkTTViewContract.Presenter> { (view: HomeWorkTTViewContract.View) -> HomeWorkTTViewPresenter(view) }
    // WeekTest and WeekTestView are separate entries, so resolving one never yields the other's
    // instance. A screen that needs both must resolve each one with its own view.
    factory<WeekTestContract.Presenter> { (view: WeekTestContract.View) -> WeekTestPresenter(view) }
    factory<WeekTestViewContract.Presenter> { (view: WeekTestViewContract.View) -> WeekTestViewPresenter(view) }
    factory<HomeWorkContract.Presenter> { (view: HomeWorkContract.View) -> HomeWorkPresenter(view) }
    factory<TodoContract.Presenter> { (view: TodoContract.View) -> TodoPresenter(view) }
    factory<ExamScheduleContract.Presenter> { (view: ExamScheduleContract.View) -> ExamSchedulePresenter(view) }
    factory<ExamSubjectContract.Presenter> { (view: ExamSubjectContract.View) -> ExamSubjectPresenter(view) }
    // The four message contracts each get an independent factory. Nothing here shares state
    // between MessagePresenter, InboxPresenter, SentPresenter and ComposePresenter, so any sharing
    // has to go through the views passed to them.
    factory<MessageContract.Presenter> { (view: MessageContract.View) -> MessagePresenter(view) }
    factory<InboxContract.Presenter> { (view: InboxContract.View) -> InboxPresenter(view) }
    factory<SentContract.Presenter> { (view: SentContract.View) -> SentPresenter(view) }
    factory<ComposeContract.Presenter> { (view: ComposeContract.View) -> ComposePresenter(view) }
    factory<PushContract.Presenter> { (view: PushContract.View) -> PushPresenter(view) }
    factory<CalenderContract.Presenter> { (view: CalenderContract.View) -> CalenderPresenter(view) }
    factory<LeaveContract.Presenter> { (view: LeaveContract.View) -> LeavePresenter(view) }
    factory<RemarkContract.Presenter> { (view: RemarkContract.View) -> RemarkPresenter(view) }
    factory<WeeklyActivityContract.Presenter> { (view: WeeklyActivityContract.View) -> WeeklyActivityPresenter(view) }
    // FeePresenter and the academic fee entries below are resolved separately. A pass through the
    // FeeList, PayuMoney or PayuBiz and AcademicReceipt screens builds one presenter per screen,
    // and none outlives the screen that requested it, because factory instances are not cached.
    factory<FeeContract.Presenter> { (view: FeeContract.View) -> FeePresenter(view) }
    factory<AcademicReceiptContract.Presenter> { (view: AcademicReceiptContract.View) -> AcademicReceiptPresenter(view) }
    factory<FeeListContract.Presenter> { (view: FeeListContract.View) -> FeeListPresenter(view) }
    factory<PayuMoneyContract.Presenter> { (view: PayuMoneyContract.View) -> PayuMoneyPresenter(view) }
    factory<PayuBizContract.Presenter> { (view: PayuBizContract.View) -> PayuBizPresenter(view) }
    // The transport fee entries follow the same pattern as the academic ones: one factory per
    // contract, with the view as its only argument.
    factory<TransFeesContract.Presenter> { (view: TransFeesContract.View) -> TransFeesPresenter(view) }
    factory<TransfeeConfirmContract.Presenter> { (view: TransfeeConfirmContract.View) -> TransfeeConfirmPresenter(view) }
    factory<TransPayuContract.Presenter> { (view: TransPayuContract.View) -> TransPayuPresenter(view) }
    factory<TransportReceiptContract.Presenter> { (view: TransportReceiptContract.View) -> TransportReceiptPresenter(view) }
    factory<MapContract.Presenter> { (view: MapContract.View) -> MapPresenter(view) }
    // ViewProfileContract is registered inline, while UploadProPicContract near the end uses a
    // definition object. The two presenters are therefore built independently, even though both
    // contracts come from the same package.
    factory<ViewProfileContract.Presenter> { (view: ViewProfileContract.View) -> ViewProfilePresenter(view) }
    factory<VideoContract.Presenter> { (view: VideoContract.View) -> VideoPresenter(view) }
    // VideoPlayerConract is used exactly as declared. Its Presenter and View types must both come
    // from that contract, or the lambda will not match the factory's type argument.
    factory<VideoPlayerConract.Presenter> { (view: VideoPlayerConract.View) -> VideoPlayerPresenter(view) }
    // From here to the end, every entry uses a definition object. The parameters these presenters
    // need are read inside those objects, so each caller must supply the values each object
    // expects.
    factory<UploadContract.Presenter>(definition = UploadPresenterFactory)
    factory<ResultContract.Presenter>(definition = ResultPresenterFactory)
    factory<DashTableContract.Presenter>(definition = DashTablePresenterFactory)
    factory<SubjectContract.Presenter>(definition = SubjectPresenterFactory)
    factory<UploadHwContract.Presenter>(definition = UploadHwPresenterFactory)
    factory<NoticeContract.Presenter>(definition = NoticePresenterFactory)
    // ClassTestMark, ClassTest and UploadClassTest get one factory each, so moving between those
    // screens creates a fresh presenter every time.
    factory<ClassTestMarkContract.Presenter>(definition = ClassTestMarkPresenterFactory)
    factory<ClassTestContract.Presenter>(definition = ClassTestPresenterFactory)
    factory<UploadClassTestContract.Presenter>(definition = UploadClassTestPresenterFactory)
    factory<CentralizedContract.Presenter>(definition = CentralizedPresenterFactory)
    factory<AttendanceContract.Presenter>(definition = AttendancePresenterFactory)
    factory<ReportCardContract.Presenter>(definition = ReportCardPresenterFactory)
    // A screen that asks for a Presenter type with no entry in any loaded module gets a Koin
    // resolution error at runtime, not a compile error. Each new contract therefore needs its own
    // line in this block.
    factory<UploadProPicContract.Presenter>(definition = UploadProPicPresenterFactory)

}

/**
 * One SharedPrefManager for the whole application, built from the application instance, so no
 * activity is kept alive by it.
 */
val DataModule = module(moduleDeclaration = DataModuleDefinition)

/**
 * The list adapters, each registered by AdapterModuleDefinition from its definition object.
 */
val AdapterModule = module(moduleDeclaration = AdapterModuleDefinition)

/**
 * Dialog presenters are factories. Each show needs a new presenter bound to the new dialog, because
 * a dismissed dialog fragment cannot safely be shown again.
 */
val DialogModule = module(moduleDeclaration = DialogModuleDefinition)

/**
 * All four modules have to be loaded together. Definitions in one module depend on the others, for
 * example the presenters on the SharedPrefManager in DataModule, and leaving a module out breaks
 * those lookups at runtime.
 */
val appModules: List<Module> = listOf(DataModule, PagesModule, AdapterModule, DialogModule)
