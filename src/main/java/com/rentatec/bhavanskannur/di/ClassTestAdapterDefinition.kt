/*
 * Koin definition for ClassTestAdapter: every invoke constructs a new adapter with no arguments,
 * ignoring both the scope and the definition parameters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.classtest.ClassTestAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ClassTestAdapterDefinition : Function2<Scope, DefinitionParameters, ClassTestAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ClassTestAdapter {
        return ClassTestAdapter()
    }
}
