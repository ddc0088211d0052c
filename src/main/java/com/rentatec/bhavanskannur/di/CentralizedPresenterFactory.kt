/*
 * Supplies Koin with a factory that builds a new centralized-info presenter on each call, bound to
 * the view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.centralizedinfo.CentralizedContract
import com.rentatec.bhavanskannur.ui.centralizedinfo.CentralizedPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CentralizedPresenterFactory : Function2<Scope, DefinitionParameters, CentralizedContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CentralizedContract.Presenter {

        // The caller must supply the view first; a missing or mistyped value fails here.
        val centralizedView: CentralizedContract.View = parameters.component1()

        return CentralizedPresenter(centralizedView)
    }

}
