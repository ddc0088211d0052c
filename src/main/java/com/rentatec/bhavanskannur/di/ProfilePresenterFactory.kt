/*
 * Supplies Koin with a factory that builds a new profile presenter on each call, bound to the view
 * passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.profile.ProfileContract
import com.rentatec.bhavanskannur.ui.profile.ProfilePresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProfilePresenterFactory : Function2<Scope, DefinitionParameters, ProfileContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ProfileContract.Presenter {

        // The caller must pass the view first; a missing or mistyped value fails here.
        val profileView: ProfileContract.View = parameters.component1()

        return ProfilePresenter(profileView)
    }

}
