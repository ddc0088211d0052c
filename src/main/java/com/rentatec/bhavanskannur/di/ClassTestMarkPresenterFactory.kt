/*
 * Supplies Koin with a factory that builds a new class-test marks presenter on each call, bound to
 * the view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.classtest.marks.ClassTestMarkContract
import com.rentatec.bhavanskannur.ui.classtest.marks.ClassTestMarkPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClassTestMarkPresenterFactory : Function2<Scope, DefinitionParameters, ClassTestMarkContract.Presenter>{
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ClassTestMarkContract.Presenter {

        // The view must be the first value in the parameters; a missing or mistyped value fails
        // here.
        val testMarkView: ClassTestMarkContract.View = parameters.component1()

        return ClassTestMarkPresenter(testMarkView)
    }

}
