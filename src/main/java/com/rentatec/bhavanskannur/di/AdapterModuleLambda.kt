package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.assignment.AssignmentAdapter
import com.rentatec.bhavanskannur.ui.centralizedinfo.CentralizedAdapter
import com.rentatec.bhavanskannur.ui.circular.CircularAdapter
import com.rentatec.bhavanskannur.ui.classtest.ClassTestAdapter
import com.rentatec.bhavanskannur.ui.classtest.marks.ClassTestMarkAdapter
import com.rentatec.bhavanskannur.ui.classtest.questions.QuestionAdapter
import com.rentatec.bhavanskannur.ui.dashboard.DashAdapter
import com.rentatec.bhavanskannur.ui.dashboard.dashtable.DashViewAdapter
import com.rentatec.bhavanskannur.ui.examschedule.ExamScheduleAdapter
import com.rentatec.bhavanskannur.ui.examschedule.subjects.ExamSubjectAdapter
import com.rentatec.bhavanskannur.ui.homework.HomeWorkAdapter
import com.rentatec.bhavanskannur.ui.homeworktimetable.hwpages.HomeWorkTTViewAdapter
import com.rentatec.bhavanskannur.ui.materials.MaterialAdapter
import com.rentatec.bhavanskannur.ui.materials.MaterialFilterAdapter
import com.rentatec.bhavanskannur.ui.message.compose.ComposeSpinnerAdapter
import com.rentatec.bhavanskannur.ui.message.inbox.InboxAdapter
import com.rentatec.bhavanskannur.ui.message.sentitem.SentAdapter
import com.rentatec.bhavanskannur.ui.notice.NoticeAdapter
import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist.FeeListAdapter
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicReceiptAdapter
import com.rentatec.bhavanskannur.ui.parent.fee.transpotation.reciept.TransportReceiptAdapter
import com.rentatec.bhavanskannur.ui.parent.leave.LeaveAdapter
import com.rentatec.bhavanskannur.ui.pushnotification.PushAdapter
import com.rentatec.bhavanskannur.ui.questionbank.QuestionBankAdapter
import com.rentatec.bhavanskannur.ui.remark.RemarkAdapter
import com.rentatec.bhavanskannur.ui.reportcard.ReportCardAdapter
import com.rentatec.bhavanskannur.ui.subject.SubjectAdapter
import com.rentatec.bhavanskannur.ui.timetable.pages.TimeTableViewAdapter
import com.rentatec.bhavanskannur.ui.todo.TodoAdapter
import com.rentatec.bhavanskannur.ui.video.VideoAdapter
import com.rentatec.bhavanskannur.ui.weeklyactivity.WeeklyActivityAdapter
import com.rentatec.bhavanskannur.ui.weektest.WeekTestPages.WeekTestViewAdapter

import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin module body for the UI adapters: each definition object builds one adapter with no
 * dependencies, and invoke registers it as either a factory (new instance per request) or a single
 * (one shared instance for the container's lifetime). The choice between the two is the only
 * behavioural difference between entries, so changing it changes whether screens share adapter
 * state.
 */
internal object AdapterModuleDefinition : Function1<Module, Unit> {
    /**
     * Registered as a factory, so every screen that asks for it gets a fresh adapter; the activity
     * comes in as the first parameter.
     */
    private object composeSpinnerAdapterDefinition1 : Function2<Scope, DefinitionParameters, ComposeSpinnerAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ComposeSpinnerAdapter {
            return ComposeSpinnerAdapter(parameters.component1())
        }
    }

    private object materialFilterAdapterDefinition1 : Function2<Scope, DefinitionParameters, MaterialFilterAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): MaterialFilterAdapter {
            return MaterialFilterAdapter(parameters.component1())
        }
    }

    /**
     * Registered as a single, so every injection point receives the same DashAdapter instance and
     * any items set on it are visible to all of them until the container is stopped.
     */
    private object dashAdapterDefinition1 : Function2<Scope, DefinitionParameters, DashAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DashAdapter {
            return DashAdapter()
        }
    }

    private object timeTableViewAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, TimeTableViewAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): TimeTableViewAdapter {
            return TimeTableViewAdapter()
        }
    }

    private object assignmentAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, AssignmentAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AssignmentAdapter {
            return AssignmentAdapter()
        }
    }

    private object circularAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, CircularAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CircularAdapter {
            return CircularAdapter()
        }
    }

    private object materialAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, MaterialAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): MaterialAdapter {
            return MaterialAdapter()
        }
    }

    private object questionBankAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, QuestionBankAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionBankAdapter {
            return QuestionBankAdapter()
        }
    }

    private object homeWorkTTViewAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, HomeWorkTTViewAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeWorkTTViewAdapter {
            return HomeWorkTTViewAdapter()
        }
    }

    private object weekTestViewAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, WeekTestViewAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): WeekTestViewAdapter {
            return WeekTestViewAdapter()
        }
    }

    private object homeWorkAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, HomeWorkAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeWorkAdapter {
            return HomeWorkAdapter()
        }
    }

    private object todoAdapterDefinition1 : Function2<Scope, DefinitionParameters, TodoAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): TodoAdapter {
            return TodoAdapter()
        }
    }

    private object examScheduleAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, ExamScheduleAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ExamScheduleAdapter {
            return ExamScheduleAdapter()
        }
    }

    private object examSubjectAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, ExamSubjectAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ExamSubjectAdapter {
            return ExamSubjectAdapter()
        }
    }

    private object inboxAdapterDefinition1 : Function2<Scope, DefinitionParameters, InboxAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): InboxAdapter {
            return InboxAdapter()
        }
    }

    private object sentAdapterDefinition1 : Function2<Scope, DefinitionParameters, SentAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): SentAdapter {
            return SentAdapter()
        }
    }

    private object pushAdapterDefinition1 : Function2<Scope, DefinitionParameters, PushAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): PushAdapter {
            return PushAdapter()
        }
    }

    private object leaveAdapterDefinition1 : Function2<Scope, DefinitionParameters, LeaveAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): LeaveAdapter {
            return LeaveAdapter()
        }
    }

    private object remarkAdapterDefinition1 : Function2<Scope, DefinitionParameters, RemarkAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): RemarkAdapter {
            return RemarkAdapter()
        }
    }

    private object weeklyActivityAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, WeeklyActivityAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): WeeklyActivityAdapter {
            return WeeklyActivityAdapter()
        }
    }

    private object academicReceiptAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, AcademicReceiptAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AcademicReceiptAdapter {
            return AcademicReceiptAdapter()
        }
    }

    private object feeListAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, FeeListAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): FeeListAdapter {
            return FeeListAdapter()
        }
    }

    private object transportReceiptAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, TransportReceiptAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): TransportReceiptAdapter {
            return TransportReceiptAdapter()
        }
    }

    /**
     * Unlike the other list adapters below the filter block, this one is registered as a factory,
     * so each request yields a new VideoAdapter and no item state is shared between screens.
     */
    private object videoAdapterDefinition1 : Function2<Scope, DefinitionParameters, VideoAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoAdapter {
            return VideoAdapter()
        }
    }

    private object dashViewAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, DashViewAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): DashViewAdapter {
            return DashViewAdapter()
        }
    }

    private object subjectAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, SubjectAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): SubjectAdapter {
            return SubjectAdapter()
        }
    }

    private object noticeAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, NoticeAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): NoticeAdapter {
            return NoticeAdapter()
        }
    }

    private object classTestAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, ClassTestAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ClassTestAdapter {
            return ClassTestAdapter()
        }
    }

    private object classTestMarkAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, ClassTestMarkAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ClassTestMarkAdapter {
            return ClassTestMarkAdapter()
        }
    }

    private object questionAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, QuestionAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionAdapter {
            return QuestionAdapter()
        }
    }

    private object centralizedAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, CentralizedAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CentralizedAdapter {
            return CentralizedAdapter()
        }
    }

    private object reportCardAdapterDefinition1 :
            Function2<Scope, DefinitionParameters, ReportCardAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ReportCardAdapter {
            return ReportCardAdapter()
        }
    }

    /**
     * Registers every definition into the given module. Order does not affect resolution, since
     * each binding is keyed by its return type; registering a second definition for the same type
     * in this module would collide with the existing one.
     */
    override fun invoke(module: Module) {
        // Filter and spinner adapters are factories: each dropdown or filter gets its own
        // instance, so a selection list set on one never leaks into another.
        // The definition objects are stateless singletons, so passing the same object on every
        // load of this module is harmless.
        module.factory(definition = composeSpinnerAdapterDefinition1)
        module.factory(definition = materialFilterAdapterDefinition1)
        module.factory(definition = VideoFilterAdapterDefinition)
        module.factory(definition = QuestionBankFilterAdapterDefinition)
        module.factory(definition = AssignmentFilterAdapterDefinition)
        module.factory(definition = HomeworkFilterAdapterDefinition)
        module.factory(definition = AcademicSpinnerAdapterDefinition)
        // From here on most list adapters are singles. A single is created lazily on first request
        // and then reused, so two views displaying the same adapter type at once would share one
        // item list.
        // Because this is a single, the adapter outlives any one screen; whatever the adapter
        // holds stays reachable for as long as the container lives.
        module.single(definition = dashAdapterDefinition1)
        module.single(definition = timeTableViewAdapterDefinition1)
        module.single(definition = assignmentAdapterDefinition1)
        module.single(definition = circularAdapterDefinition1)
        module.single(definition = materialAdapterDefinition1)
        module.single(definition = questionBankAdapterDefinition1)
        module.single(definition = homeWorkTTViewAdapterDefinition1)
        module.single(definition = weekTestViewAdapterDefinition1)
        module.single(definition = homeWorkAdapterDefinition1)
        module.single(definition = todoAdapterDefinition1)
        module.single(definition = examScheduleAdapterDefinition1)
        module.single(definition = examSubjectAdapterDefinition1)
        module.single(definition = inboxAdapterDefinition1)
        module.single(definition = sentAdapterDefinition1)
        module.single(definition = pushAdapterDefinition1)
        module.single(definition = leaveAdapterDefinition1)
        module.single(definition = remarkAdapterDefinition1)
        module.single(definition = weeklyActivityAdapterDefinition1)
        module.single(definition = academicReceiptAdapterDefinition1)
        module.single(definition = feeListAdapterDefinition1)
        module.single(definition = transportReceiptAdapterDefinition1)
        // Factory, matching its definition object's comment: each request builds a new
        // VideoAdapter.
        module.factory(definition = videoAdapterDefinition1)
        // Back to singles for the remaining adapters; each is built on first use and then shared.
        module.single(definition = dashViewAdapterDefinition1)
        module.single(definition = subjectAdapterDefinition1)
        module.single(definition = noticeAdapterDefinition1)
        module.single(definition = classTestAdapterDefinition1)
        module.single(definition = classTestMarkAdapterDefinition1)
        module.single(definition = questionAdapterDefinition1)
        module.single(definition = centralizedAdapterDefinition1)
        module.single(definition = reportCardAdapterDefinition1)
    }
}
