/*
 * Koin definition that constructs a MaterialPresenter around the view given as the first injection
 * parameter and ignores the scope argument entirely.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.materials.MaterialContract
import com.rentatec.bhavanskannur.ui.materials.MaterialPresenter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MaterialPresenterDefinition : Function2<Scope, DefinitionParameters, MaterialContract.Presenter> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MaterialContract.Presenter {
    val (view: MaterialContract.View) = parameters
    return MaterialPresenter(view)
  }
}
