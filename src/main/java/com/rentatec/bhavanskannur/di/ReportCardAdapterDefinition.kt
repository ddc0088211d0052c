/*
 * Koin definition for ReportCardAdapter: each invoke returns a new adapter built without
 * arguments, unaffected by the scope or by any parameters passed.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.reportcard.ReportCardAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReportCardAdapterDefinition : Function2<Scope, DefinitionParameters, ReportCardAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ReportCardAdapter {
        return ReportCardAdapter()
    }
}
