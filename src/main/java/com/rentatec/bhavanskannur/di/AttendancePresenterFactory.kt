/*
 * Supplies Koin with a factory that builds a new attendance presenter on each call, bound to the
 * view passed as the first definition parameter.
 */
package com.rentatec.bhavanskannur.di

import com.rentatec.bhavanskannur.ui.attendance.AttendanceContract
import com.rentatec.bhavanskannur.ui.attendance.AttendancePresenter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AttendancePresenterFactory : Function2<Scope, DefinitionParameters, AttendanceContract.Presenter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AttendanceContract.Presenter {

        // The caller must pass the view first; a missing or mistyped value fails here.
        val attendanceView: AttendanceContract.View = parameters.component1()
        return AttendancePresenter(attendanceView)

    }

}
