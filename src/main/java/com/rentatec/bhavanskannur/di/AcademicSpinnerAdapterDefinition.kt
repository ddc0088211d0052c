/*
 * Koin definition that builds an AcademicSpinnerAdapter, a new one on every invoke, from the
 * parameters the caller passes when resolving it.
 */
package com.rentatec.bhavanskannur.di

import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.ui.parent.fee.academic.receipt.AcademicSpinnerAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AcademicSpinnerAdapterDefinition : Function2<Scope, DefinitionParameters, AcademicSpinnerAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AcademicSpinnerAdapter {
        // The caller must supply an AppCompatActivity as the first definition parameter.
        return AcademicSpinnerAdapter(parameters.component1<AppCompatActivity>())
    }
}
