/*
 * Koin definition for DashViewAdapter: every invoke yields a fresh instance built with no
 * arguments, independent of the scope and any parameters passed.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.dashboard.dashtable.DashViewAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DashViewAdapterDefinition : Function2<Scope, DefinitionParameters, DashViewAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DashViewAdapter {
        return DashViewAdapter()
    }
}
