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

import org.koin.dsl.module

/**
 * Koin module with one factory binding per screen contract, so every injection of a Presenter type
 * runs its lambda again. Each binding is keyed only by its interface type, so a second binding for
 * the same Presenter type in any loaded module clashes with this one or overrides it, depending on
 * Koin's override setting.
 */
val PagesModule = module {
    // The lambda body is the whole recipe. Whatever the referenced value returns is what callers
    // get, so if it resolves to the same object each time, every screen shares that instance
    // despite the factory scope.
    factory<LoginContract.Presenter> { loginPresenter }
    factory<IntroContract.Presenter> { introPresenter }
    factory<LoginViewContract.Presenter> { loginViewPresenter }
    // The main and dashboard presenters are bound the same way as the leaf screens. Nothing here
    // ties a presenter's lifetime to its screen, so releasing it is up to the caller.
    factory<MainContract.Presenter> { mainPresenter }
    factory<DashBoardContract.Presenter> { dashBoardPresenter }
    factory<ProfileContract.Presenter> { profilePresenter }
    factory<TimeTableContract.Presenter> { timeTablePresenter }
    factory<TimeTableViewContract.Presenter> { timeTableViewPresenter }
    factory<AssignmentContract.Presenter> { assignmentPresenter }
    factory<CircularContract.Presenter> { circularPresenter }
    factory<MaterialContract.Presenter> { materialPresenter }
    factory<QuestionBankContract.Presenter> { questionBankPresenter }
    factory<HomeWorkTTContract.Presenter> { homeWorkTTPresenter }
    // Nested page screens such as the timetable, homework and week test pages each get their own
    // contract binding. They are resolved separately from their parent screen's presenter and
    // never share it through this module.
    factory<HomeWorkTTViewContract.Presenter> { homeWorkTTViewPresenter}
    factory<WeekTestContract.Presenter> { weekTestPresenter }
    factory<WeekTestViewContract.Presenter> { weekTestViewPresenter }
    factory<HomeWorkContract.Presenter> { homeWorkPresenter }
    factory<TodoContract.Presenter> { todoPresenter }
    factory<ExamScheduleContract.Presenter> { examSchedulePresenter }
    factory<ExamSubjectContract.Presenter> { examSubjectPresenter }
    factory<MessageContract.Presenter> { messagePresenter }
    factory<InboxContract.Presenter> { inboxPresenter }
    factory<SentContract.Presenter> { sentPresenter }
    factory<ComposeContract.Presenter> { composePresenter }
    factory<PushContract.Presenter> { pushPresenter }
    factory<CalenderContract.Presenter> { calenderPresenter }
    factory<LeaveContract.Presenter> { leavePresenter }
    factory<RemarkContract.Presenter> { remarkPresenter }
    factory<WeeklyActivityContract.Presenter> { weeklyActivityPresenter }
    factory<FeeContract.Presenter> { feePresenter }
    factory<AcademicReceiptContract.Presenter> { academicReceiptPresenter }
    factory<FeeListContract.Presenter> { feeListPresenter }
    // The three payment flows (PayuMoney, PayuBiz and transport pay) are separate bindings. A
    // screen injecting one contract type never receives another flow's presenter, even though the
    // flows sit under the same fee area.
    factory<PayuMoneyContract.Presenter> { payuMoneyPresenter }
    factory<PayuBizContract.Presenter> { payuBizPresenter }
    factory<TransFeesContract.Presenter> { transFeesPresenter }
    factory<TransfeeConfirmContract.Presenter> { transfeeConfirmPresenter }
    factory<TransPayuContract.Presenter> { transPayuPresenter }
    factory<TransportReceiptContract.Presenter> { transportReceiptPresenter }
    factory<MapContract.Presenter> { mapPresenter }
    factory<ViewProfileContract.Presenter> { viewProfilePresenter }
    factory<VideoContract.Presenter> { videoPresenter }
    // VideoPlayerConract is spelled as declared in its package. Renaming the interface means
    // updating this binding and its import together, or resolution by type fails at runtime.
    factory<VideoPlayerConract.Presenter> { videoPlayerPresenter }
    factory<UploadContract.Presenter> { uploadPresenter }
    factory<ResultContract.Presenter> { resultPresenter }
    factory<DashTableContract.Presenter> { dashTablePresenter }
    factory<SubjectContract.Presenter> { subjectPresenter }
    factory<UploadHwContract.Presenter> { uploadHwPresenter }
    factory<NoticeContract.Presenter> { noticePresenter }
    factory<ClassTestMarkContract.Presenter> { classTestMarkPresenter }
    factory<ClassTestContract.Presenter> { classTestPresenter }
    factory<UploadClassTestContract.Presenter> { uploadClassTestPresenter }
    factory<CentralizedContract.Presenter> { centralizedPresenter }
    factory<AttendanceContract.Presenter> { attendancePresenter }
    factory<ReportCardContract.Presenter> { reportCardPresenter }
    // The upload profile picture contract lives in the viewprofile package alongside
    // ViewProfileContract but has its own binding. Removing either one leaves that screen's
    // injection failing at runtime, not at compile time.
    factory<UploadProPicContract.Presenter> { uploadProPicPresenter }

}
