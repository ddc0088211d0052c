/*
 * Presenter for the video screen that keeps its view. subscribe and unSubscribe only call
 * BasePresenter's own implementations, so it adds no behaviour of its own.
 */
package com.rentatec.bhavanskannur.ui.video.player

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class VideoPlayerPresenter(override val view: VideoPlayerConract.View) :
    BasePresenter<VideoPlayerConract.View>, VideoPlayerConract.Presenter {

    override fun subscribe() {
        super<BasePresenter>.subscribe()
    }

    override fun unSubscribe() {
        super<BasePresenter>.unSubscribe()
    }

}
