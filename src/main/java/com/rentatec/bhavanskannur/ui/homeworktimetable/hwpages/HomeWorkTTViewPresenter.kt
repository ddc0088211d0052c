/*
 * Implements the page's presenter contract by holding the given view, adding no behaviour of its
 * own.
 */
package com.rentatec.bhavanskannur.ui.homeworktimetable.hwpages

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class HomeWorkTTViewPresenter(override val view: HomeWorkTTViewContract.View, ) : BasePresenter<HomeWorkTTViewContract.View>,
    HomeWorkTTViewContract.Presenter
