/*
 * Pairs the video screen's view, which can show and hide progress, with a presenter that only
 * takes on BasePresenter's contract.
 */
package com.rentatec.bhavanskannur.ui.video.player

import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface VideoPlayerConract {
    interface View : BaseView {
        fun showProgress()
        fun hideProgress()
    }

    interface Presenter : BasePresenter<View>
}
