/*
 * Supplies Koin with a factory that builds a new result presenter on each call, bound to the view
 * passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.result.ResultContract
import com.rentatec.bhavanskannur.ui.result.ResultPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResultPresenterFactory : Function2<Scope, DefinitionParameters, ResultContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ResultContract.Presenter {
        // The caller must pass the view first; a missing or mistyped value fails here.
        val resultView : ResultContract.View = parameters.component1()

        return ResultPresenter(resultView)
    }
}
