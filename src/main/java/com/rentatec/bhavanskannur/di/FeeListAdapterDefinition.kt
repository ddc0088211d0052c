/*
 * Koin definition for FeeListAdapter: invoke returns a newly constructed adapter each time, taking
 * no input from the scope or definition parameters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.parent.fee.academic.pay.feelist.FeeListAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeeListAdapterDefinition : Function2<Scope, DefinitionParameters, FeeListAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FeeListAdapter {
        return FeeListAdapter()
    }
}
