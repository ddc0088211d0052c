/*
 * Supplies Koin with a factory that builds a new report-card presenter on each call, bound to the
 * view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.reportcard.ReportCardContract
import com.rentatec.bhavanskannur.ui.reportcard.ReportCardPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReportCardPresenterFactory : Function2<Scope, DefinitionParameters, ReportCardContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ReportCardContract.Presenter {

        // The view must come first in the parameters; a missing or mistyped value fails here.
        val reportCardView: ReportCardContract.View = parameters.component1()

        return ReportCardPresenter(reportCardView)
    }

}
