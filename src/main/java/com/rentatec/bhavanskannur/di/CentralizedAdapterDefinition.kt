/*
 * Koin definition for CentralizedAdapter: each invoke returns a fresh adapter built with no
 * arguments, so neither the scope nor passed parameters change the result.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.centralizedinfo.CentralizedAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CentralizedAdapterDefinition : Function2<Scope, DefinitionParameters, CentralizedAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CentralizedAdapter {
        return CentralizedAdapter()
    }
}
