/*
 * A presenter that only holds the view it was built with.
 */
package com.rentatec.bhavanskannur.ui.weektest.WeekTestPages

class WeekTestViewPresenter(override val view: WeekTestViewContract.View) : WeekTestViewContract.Presenter
