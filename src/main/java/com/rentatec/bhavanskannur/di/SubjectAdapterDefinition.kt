/*
 * Koin definition for SubjectAdapter: invoke builds a fresh adapter every time, with no
 * constructor arguments and no use of passed parameters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.subject.SubjectAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubjectAdapterDefinition : Function2<Scope, DefinitionParameters, SubjectAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SubjectAdapter {
        return SubjectAdapter()
    }
}
