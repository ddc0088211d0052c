/*
 * Koin definition that creates a HomeworkFilterAdapter on every invoke, using an activity the
 * caller passes in when resolving it.
 */
package com.rentatec.bhavanskannur.di

import androidx.appcompat.app.AppCompatActivity
import com.rentatec.bhavanskannur.ui.homework.HomeworkFilterAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HomeworkFilterAdapterDefinition : Function2<Scope, DefinitionParameters, HomeworkFilterAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): HomeworkFilterAdapter {
        // The first definition parameter is taken as an AppCompatActivity, so resolving without
        // one fails.
        return HomeworkFilterAdapter(parameters.component1<AppCompatActivity>())
    }
}
