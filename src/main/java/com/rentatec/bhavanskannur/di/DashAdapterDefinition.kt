/*
 * Koin definition for DashAdapter: invoke builds a new adapter every time, using no constructor
 * arguments and reading no definition parameters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.dashboard.DashAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DashAdapterDefinition : Function2<Scope, DefinitionParameters, DashAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DashAdapter {
        return DashAdapter()
    }
}
