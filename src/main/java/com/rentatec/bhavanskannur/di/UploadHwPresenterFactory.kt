/*
 * Supplies Koin with a factory that builds a new homework upload presenter on each call, bound to
 * the view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.homework.upload.UploadHwContract
import com.rentatec.bhavanskannur.ui.homework.upload.UploadHwPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UploadHwPresenterFactory : Function2<Scope, DefinitionParameters, UploadHwContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UploadHwContract.Presenter {
        // The caller must pass the view first; a missing or mistyped value fails here.
        val uploadView: UploadHwContract.View = parameters.component1()
        return UploadHwPresenter(uploadView)

    }

}
