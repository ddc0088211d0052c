/*
 * Koin definition that builds a new QuestionBankFilterAdapter per invoke from the activity
 * supplied by the caller as a definition parameter.
 */
package com.rentatec.bhavanskannur.di

import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.ui.questionbank.QuestionBankFilterAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object QuestionBankFilterAdapterDefinition : Function2<Scope, DefinitionParameters, QuestionBankFilterAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QuestionBankFilterAdapter {
        // The caller has to pass an AppCompatActivity as the first parameter; component1 reads it
        // typed as that class.
        return QuestionBankFilterAdapter(parameters.component1<AppCompatActivity>())
    }
}
