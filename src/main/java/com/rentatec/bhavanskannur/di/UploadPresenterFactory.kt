/*
 * Supplies Koin with a factory that builds a new assignment upload presenter on each call, bound
 * to the view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.assignment.upload.UploadContract
import com.rentatec.bhavanskannur.ui.assignment.upload.UploadPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UploadPresenterFactory: Function2<Scope, DefinitionParameters, UploadContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): UploadContract.Presenter {

        // The caller must pass the view first; a missing or mistyped value fails here.
        val uploadView: UploadContract.View = parameters.component1()
        return UploadPresenter(uploadView)

    }

}
