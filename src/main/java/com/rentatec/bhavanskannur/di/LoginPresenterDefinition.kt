/*
 * Koin definition that creates a LoginPresenter bound to the view supplied as the first injection
 * parameter; nothing is looked up from the scope.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.login.LoginContract
import com.rentatec.bhavanskannur.ui.login.LoginPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginPresenterDefinition : Function2<Scope, DefinitionParameters, LoginContract.Presenter> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginContract.Presenter {
    val (view: LoginContract.View) = parameters
    return LoginPresenter(view)
  }
}
