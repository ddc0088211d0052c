/*
 * Koin definition that creates an AssignmentFilterAdapter on each invoke, bound to the activity
 * handed in as a definition parameter.
 */
package com.rentatec.bhavanskannur.di

import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.ui.assignment.AssignmentFilterAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AssignmentFilterAdapterDefinition : Function2<Scope, DefinitionParameters, AssignmentFilterAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AssignmentFilterAdapter {
        // The first definition parameter is read as an AppCompatActivity, so the caller must pass
        // one when resolving.
        return AssignmentFilterAdapter(parameters.component1<AppCompatActivity>())
    }
}
