/*
 * Supplies Koin with a factory that builds a new timetable page presenter on each call, bound to
 * the view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.timetable.pages.TimeTableViewContract
import com.rentatec.bhavanskannur.ui.timetable.pages.TimeTableViewPresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TimeTableViewPresenterFactory : Function2<Scope, DefinitionParameters, TimeTableViewContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TimeTableViewContract.Presenter {

        // The caller must supply the view as the first parameter; a missing or mistyped value
        // fails here.
        val timeTableViewView: TimeTableViewContract.View = parameters.component1()
        return TimeTableViewPresenter(timeTableViewView)
    }

}
