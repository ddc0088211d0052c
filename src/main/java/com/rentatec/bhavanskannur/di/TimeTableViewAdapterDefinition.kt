/*
 * Koin definition for TimeTableViewAdapter: every invoke returns a newly constructed adapter,
 * taking nothing from the scope or from the definition parameters.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.timetable.pages.TimeTableViewAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TimeTableViewAdapterDefinition : Function2<Scope, DefinitionParameters, TimeTableViewAdapter> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TimeTableViewAdapter {
        return TimeTableViewAdapter()
    }
}
