/*
 * Supplies Koin with a factory that builds a new dashboard presenter on each call, bound to the
 * view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.dashboard.DashBoardContract
import com.rentatec.bhavanskannur.ui.dashboard.DashBoardPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DashBoardPresenterFactory: Function2<Scope, DefinitionParameters, DashBoardContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): DashBoardContract.Presenter {

        // The caller must pass the view first; a missing or mistyped value fails here.
        val dashBoardView: DashBoardContract.View = parameters.component1()

        return DashBoardPresenter(dashBoardView)

    }

}
