/*
 * Presenter for a timetable page that only holds the view it is given.
 */
package com.rentatec.bhavanskannur.ui.dashboard.dashtable

class DashTablePresenter(override val view: DashTableContract.View) : DashTableContract.Presenter {
}
