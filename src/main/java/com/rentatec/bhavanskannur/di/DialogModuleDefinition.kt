/*
 * Registers presenter factories for eight contracts in a Koin module. Each entry is keyed by a
 * contract's Presenter interface. It destructures the caller's injection parameters into the
 * matching View and passes that view to a private helper, which constructs the concrete presenter.
 * Callers must supply the view as the first parameter whenever they request one of these
 * presenters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.changepwd.ChangePwdContract
import com.rentatec.bhavanskannur.ui.changepwd.ChangePwdPresenter
import com.rentatec.bhavanskannur.ui.classtest.questions.QuestionsContract
import com.rentatec.bhavanskannur.ui.classtest.questions.QuestionsPresenter
import com.rentatec.bhavanskannur.ui.parent.complaints.ComplaintContract
import com.rentatec.bhavanskannur.ui.parent.complaints.ComplaintPresenter
import com.rentatec.bhavanskannur.ui.parent.gps.detaildialog.BusDetailContract
import com.rentatec.bhavanskannur.ui.parent.gps.detaildialog.BusDetailPresenter
import com.rentatec.bhavanskannur.ui.parent.leave.apply.ApplyLeaveContract
import com.rentatec.bhavanskannur.ui.parent.leave.apply.ApplyLeavePresenter
import com.rentatec.bhavanskannur.ui.parent.profileswitch.SwitchStudentContract
import com.rentatec.bhavanskannur.ui.parent.profileswitch.SwitchStudentPresenter
import com.rentatec.bhavanskannur.ui.reviewteacher.ReviewTeacherContract
import com.rentatec.bhavanskannur.ui.reviewteacher.ReviewTeacherPresenter
import com.rentatec.bhavanskannur.ui.todo.addtodo.AddTodoContract
import com.rentatec.bhavanskannur.ui.todo.addtodo.AddTodoPresenter
import org.koin.core.module.Module

/**
 * Works as a module-building function: invoking it with a Module adds all eight factory
 * registrations to that module.
 */
internal object DialogModuleDefinition : Function1<Module, Unit> {
  override fun invoke(module: Module) {
    // Using factory rather than single means every injection builds a fresh presenter, so each
    // view gets its own instance. The lambda destructures the first injection parameter into the
    // typed view, so a request without that parameter, or with a view of another type, fails when
    // the presenter is resolved.
    module.factory<ChangePwdContract.Presenter> { (view: ChangePwdContract.View) -> createChangePwdPresenter(view) }
    module.factory<ReviewTeacherContract.Presenter> { (view: ReviewTeacherContract.View) -> createReviewTeacherPresenter(view) }
    module.factory<AddTodoContract.Presenter> { (view: AddTodoContract.View) -> createAddTodoPresenter(view) }
    module.factory<ComplaintContract.Presenter> { (view: ComplaintContract.View) -> createComplaintPresenter(view) }
    module.factory<ApplyLeaveContract.Presenter> { (view: ApplyLeaveContract.View) -> createApplyLeavePresenter(view) }
    module.factory<BusDetailContract.Presenter> { (view: BusDetailContract.View) -> createBusDetailPresenter(view) }
    module.factory<SwitchStudentContract.Presenter> { (view: SwitchStudentContract.View) -> createSwitchStudentPresenter(view) }
    module.factory<QuestionsContract.Presenter> { (view: QuestionsContract.View) -> createQuestionsPresenter(view) }
  }

  /**
   * Each helper only forwards the view to the presenter's constructor and returns the concrete
   * type, which the factory above exposes as the contract interface.
   */
  private fun createChangePwdPresenter(view: ChangePwdContract.View): ChangePwdPresenter {
    return ChangePwdPresenter(view)
  }

  private fun createReviewTeacherPresenter(view: ReviewTeacherContract.View): ReviewTeacherPresenter {
    return ReviewTeacherPresenter(view)
  }

  private fun createAddTodoPresenter(view: AddTodoContract.View): AddTodoPresenter {
    return AddTodoPresenter(view)
  }

  private fun createComplaintPresenter(view: ComplaintContract.View): ComplaintPresenter {
    return ComplaintPresenter(view)
  }

  private fun createApplyLeavePresenter(view: ApplyLeaveContract.View): ApplyLeavePresenter {
    return ApplyLeavePresenter(view)
  }

  private fun createBusDetailPresenter(view: BusDetailContract.View): BusDetailPresenter {
    return BusDetailPresenter(view)
  }

  private fun createSwitchStudentPresenter(view: SwitchStudentContract.View): SwitchStudentPresenter {
    return SwitchStudentPresenter(view)
  }

  private fun createQuestionsPresenter(view: QuestionsContract.View): QuestionsPresenter {
    return QuestionsPresenter(view)
  }
}
