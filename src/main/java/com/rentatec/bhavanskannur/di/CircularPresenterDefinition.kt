/*
 * Koin definition that builds a new CircularPresenter for each request, taking its view from the
 * first injection parameter; the scope argument goes unused.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.circular.CircularContract
import com.rentatec.bhavanskannur.ui.circular.CircularPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CircularPresenterDefinition : Function2<Scope, DefinitionParameters, CircularContract.Presenter> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CircularContract.Presenter {
    val (view: CircularContract.View) = parameters
    return CircularPresenter(view)
  }
}
