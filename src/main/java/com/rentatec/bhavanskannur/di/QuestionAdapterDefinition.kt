/*
 * Koin definition for QuestionAdapter: every call to invoke returns a freshly built adapter, using
 * neither the scope nor the definition parameters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.classtest.questions.QuestionAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QuestionAdapterDefinition : Function2<Scope, DefinitionParameters, QuestionAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QuestionAdapter {
        return QuestionAdapter()
    }
}
