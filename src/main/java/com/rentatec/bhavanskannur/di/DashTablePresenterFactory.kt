/*
 * Supplies Koin with a factory that builds a new dashboard-table presenter on each call, bound to
 * the view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.dashboard.dashtable.DashTableContract
import com.rentatec.bhavanskannur.ui.dashboard.dashtable.DashTablePresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DashTablePresenterFactory: Function2<Scope, DefinitionParameters, DashTableContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): DashTableContract.Presenter {

        // The view must be the first parameter; a missing or mistyped value fails here.
        val dashTableView: DashTableContract.View = parameters.component1()

        return DashTablePresenter(dashTableView)

    }

}
