/*
 * Supplies Koin with a factory that builds a new class-test upload presenter on each call, bound
 * to the view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.classtest.upload.UploadClassTestContract
import com.rentatec.bhavanskannur.ui.classtest.upload.UploadClassTestPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UploadClassTestPresenterFactory: Function2<Scope, DefinitionParameters, UploadClassTestContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): UploadClassTestContract.Presenter {

        // The caller must supply the view as the first parameter; a missing or mistyped value
        // fails here.
        val uploadTestView: UploadClassTestContract.View = parameters.component1()
        return UploadClassTestPresenter(uploadTestView)

    }

}
