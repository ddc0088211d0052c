/*
 * Supplies Koin with a factory that builds a new timetable presenter on each call, bound to the
 * view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.timetable.TimeTableContract
import com.rentatec.bhavanskannur.ui.timetable.TimeTablePresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TimeTablePresenterFactory : Function2<Scope, DefinitionParameters, TimeTableContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TimeTableContract.Presenter {

        // The view must be the first parameter; a missing or mistyped value fails here.
        val timeView: TimeTableContract.View = parameters.component1()
        return TimeTablePresenter(timeView)
    }

}
