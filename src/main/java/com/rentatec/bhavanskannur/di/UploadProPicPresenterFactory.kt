/*
 * Supplies Koin with a factory that builds a new profile-picture upload presenter on each call,
 * bound to the view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.viewprofile.UploadProPicContract
import com.rentatec.bhavanskannur.ui.viewprofile.UploadProPicPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UploadProPicPresenterFactory: Function2<Scope, DefinitionParameters,UploadProPicContract.Presenter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): UploadProPicContract.Presenter {


        // The caller must pass the view first; a missing or mistyped value fails here.
        val proPicView: UploadProPicContract.View = parameters.component1()
        return UploadProPicPresenter(proPicView)

    }

}
