/*
 * Supplies Koin with a factory that builds a new subject presenter on each call, bound to the view
 * passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.subject.SubjectContract
import com.rentatec.bhavanskannur.ui.subject.SubjectPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubjectPresenterFactory : Function2<Scope, DefinitionParameters, SubjectContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SubjectContract.Presenter {
        // The caller must pass the view first; a missing or mistyped value fails here.
        val subjectView: SubjectContract.View = parameters.component1()
        return SubjectPresenter(subjectView)

    }

}
