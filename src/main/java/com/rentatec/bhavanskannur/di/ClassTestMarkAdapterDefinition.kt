/*
 * Koin definition for ClassTestMarkAdapter: each call to invoke returns a newly built adapter,
 * taking nothing from the scope or from the definition parameters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.classtest.marks.ClassTestMarkAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClassTestMarkAdapterDefinition : Function2<Scope, DefinitionParameters, ClassTestMarkAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ClassTestMarkAdapter {
        return ClassTestMarkAdapter()
    }
}
