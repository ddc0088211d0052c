/*
 * Supplies Koin with a factory that builds a new class-test presenter on each call, bound to the
 * view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.classtest.ClassTestContract
import com.rentatec.bhavanskannur.ui.classtest.ClassTestPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClassTestPresenterFactory : Function2<Scope, DefinitionParameters, ClassTestContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ClassTestContract.Presenter {

        // The caller must pass the view first; a missing or mistyped value fails here.
        val testView: ClassTestContract.View = parameters.component1()

        return ClassTestPresenter(testView)
    }


}
