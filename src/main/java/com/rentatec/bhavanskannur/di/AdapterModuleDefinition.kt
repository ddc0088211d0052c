/*
 * Registers the app's list, spinner and filter adapters with the Koin container. The object is
 * itself a function of Module, so the module builder can hand it a Module and have invoke add
 * every definition in one pass. Each nested definition object is a Scope-and-parameters function
 * that Koin calls when an instance is needed. Two of the shown ones pass the caller's first
 * parameter into the adapter's constructor, and the rest use a no-argument constructor and ignore
 * both arguments. Whether a type is rebuilt on each request or shared is decided only in invoke,
 * by choosing factory or single, not by the definition objects.
 */
package com.rentatec.bhavanskannur.di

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

import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Because Kotlin treats Function1<Module, Unit> and Module.() -> Unit as interchangeable types,
 * this object can stand wherever a module-building block is expected.
 */
internal object AdapterModuleDefinition : Function1<Module, Unit> {
    /**
     * Registered as a factory, so every screen that asks for it gets a fresh adapter; the activity
     * comes in as the first parameter.
     */
    private object ComposeSpinnerAdapterDefinition : Function2<Scope, DefinitionParameters, ComposeSpinnerAdapter> {
        /**
         * Koin supplies the resolving scope and the parameters given at the request site. The
         * scope goes unused.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ComposeSpinnerAdapter {
            // component1() reads the first request parameter, and its type is inferred from what
            // the constructor accepts. A caller that requests this adapter without parameters has
            // nothing at that position, so resolution cannot succeed.
            return ComposeSpinnerAdapter(parameters.component1())
        }
    }

    private object MaterialFilterAdapterDefinition : Function2<Scope, DefinitionParameters, MaterialFilterAdapter> {
        /**
         * This works the same way as the spinner definition. Nothing checks at compile time that
         * the caller passes a value of the type MaterialFilterAdapter's constructor needs, so a
         * mismatch only shows up when the adapter is requested.
         */
        override fun invoke(scope: Scope, parameters: DefinitionParameters): MaterialFilterAdapter {
            return MaterialFilterAdapter(parameters.component1())
        }
    }

    /**
     * This and every definition after it build the adapter with no arguments. Any parameters a
     * caller passes are dropped.
     */
    private object AssignmentAdapterDefinition :
            Function2<Scope, DefinitionParameters, AssignmentAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AssignmentAdapter {
            return AssignmentAdapter()
        }
    }

    private object CircularAdapterDefinition :
            Function2<Scope, DefinitionParameters, CircularAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): CircularAdapter {
            return CircularAdapter()
        }
    }

    private object MaterialAdapterDefinition :
            Function2<Scope, DefinitionParameters, MaterialAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): MaterialAdapter {
            return MaterialAdapter()
        }
    }

    private object QuestionBankAdapterDefinition :
            Function2<Scope, DefinitionParameters, QuestionBankAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): QuestionBankAdapter {
            return QuestionBankAdapter()
        }
    }

    private object HomeWorkTTViewAdapterDefinition :
            Function2<Scope, DefinitionParameters, HomeWorkTTViewAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeWorkTTViewAdapter {
            return HomeWorkTTViewAdapter()
        }
    }

    private object WeekTestViewAdapterDefinition :
            Function2<Scope, DefinitionParameters, WeekTestViewAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): WeekTestViewAdapter {
            return WeekTestViewAdapter()
        }
    }

    private object HomeWorkAdapterDefinition :
            Function2<Scope, DefinitionParameters, HomeWorkAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeWorkAdapter {
            return HomeWorkAdapter()
        }
    }

    private object TodoAdapterDefinition : Function2<Scope, DefinitionParameters, TodoAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): TodoAdapter {
            return TodoAdapter()
        }
    }

    private object ExamScheduleAdapterDefinition :
            Function2<Scope, DefinitionParameters, ExamScheduleAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ExamScheduleAdapter {
            return ExamScheduleAdapter()
        }
    }

    private object ExamSubjectAdapterDefinition :
            Function2<Scope, DefinitionParameters, ExamSubjectAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): ExamSubjectAdapter {
            return ExamSubjectAdapter()
        }
    }

    private object InboxAdapterDefinition : Function2<Scope, DefinitionParameters, InboxAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): InboxAdapter {
            return InboxAdapter()
        }
    }

    private object SentAdapterDefinition : Function2<Scope, DefinitionParameters, SentAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): SentAdapter {
            return SentAdapter()
        }
    }

    private object PushAdapterDefinition : Function2<Scope, DefinitionParameters, PushAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): PushAdapter {
            return PushAdapter()
        }
    }

    private object LeaveAdapterDefinition : Function2<Scope, DefinitionParameters, LeaveAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): LeaveAdapter {
            return LeaveAdapter()
        }
    }

    private object RemarkAdapterDefinition : Function2<Scope, DefinitionParameters, RemarkAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): RemarkAdapter {
            return RemarkAdapter()
        }
    }

    private object WeeklyActivityAdapterDefinition :
            Function2<Scope, DefinitionParameters, WeeklyActivityAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): WeeklyActivityAdapter {
            return WeeklyActivityAdapter()
        }
    }

    private object AcademicReceiptAdapterDefinition :
            Function2<Scope, DefinitionParameters, AcademicReceiptAdapter> {
        override fun invoke(scope: Scope, parameters: DefinitionParameters): AcademicReceiptAdapter {
            return AcademicReceiptAdapter()
        }
    }

    /**
     * Registration order does not decide when anything is built, because both factories and
     * singles here are created on request. The order only groups the entries.
     */
    override fun invoke(module: Module) {
        // Filter and spinner adapters are factories: each dropdown or filter gets its own
        // instance, so a selection list set on one never leaks into another.
        // The definition objects are stateless singletons, so passing the same object on every
        // load of this module is harmless.
        module.factory(definition = ComposeSpinnerAdapterDefinition)
        // Nothing is cached for a factory, so a screen must pass the parameter its definition
        // reads every time it asks for this adapter.
        module.factory(definition = MaterialFilterAdapterDefinition)
        // These filter and spinner definitions are also registered as factories, so each request
        // runs the definition afresh and two screens never hold the same instance.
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
        module.single(definition = DashAdapterDefinition)
        // A single's definition runs only on the first request. Any parameters passed on later
        // requests never reach it, and those callers receive the already-built instance.
        module.single(definition = TimeTableViewAdapterDefinition)
        // Singles are keyed by type. Exactly one AssignmentAdapter exists per container, and every
        // screen that injects it receives that one.
        module.single(definition = AssignmentAdapterDefinition)
        module.single(definition = CircularAdapterDefinition)
        module.single(definition = MaterialAdapterDefinition)
        module.single(definition = QuestionBankAdapterDefinition)
        module.single(definition = HomeWorkTTViewAdapterDefinition)
        module.single(definition = WeekTestViewAdapterDefinition)
        module.single(definition = HomeWorkAdapterDefinition)
        module.single(definition = TodoAdapterDefinition)
        module.single(definition = ExamScheduleAdapterDefinition)
        module.single(definition = ExamSubjectAdapterDefinition)
        // Inbox and sent items are distinct types, so each gets its own shared instance rather
        // than one adapter serving both lists.
        module.single(definition = InboxAdapterDefinition)
        module.single(definition = SentAdapterDefinition)
        module.single(definition = PushAdapterDefinition)
        module.single(definition = LeaveAdapterDefinition)
        module.single(definition = RemarkAdapterDefinition)
        module.single(definition = WeeklyActivityAdapterDefinition)
        module.single(definition = AcademicReceiptAdapterDefinition)
        module.single(definition = FeeListAdapterDefinition)
        module.single(definition = TransportReceiptAdapterDefinition)
        // This one is registered as a factory amid the singles. Unlike its neighbours, each
        // request builds a new instance, and nothing set on one is seen by another.
        module.factory(definition = VideoAdapterDefinition)
        module.single(definition = DashViewAdapterDefinition)
        module.single(definition = SubjectAdapterDefinition)
        module.single(definition = NoticeAdapterDefinition)
        module.single(definition = ClassTestAdapterDefinition)
        module.single(definition = ClassTestMarkAdapterDefinition)
        module.single(definition = QuestionAdapterDefinition)
        module.single(definition = CentralizedAdapterDefinition)
        // Adding an adapter takes both a definition object and a factory or single line in invoke.
        // The object on its own registers nothing, so a type with no line here cannot be resolved.
        module.single(definition = ReportCardAdapterDefinition)
    }
}
