/*
 * Pairs a presenter that fetches videos and takes watch requests by url and id with a view that
 * shows progress, server error messages, and the fetched list together with a class link string.
 */
package com.rentatec.bhavanskannur.ui.video

import com.rentatec.bhavanskannur.data.model.video.Video
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import com.rentatec.bhavanskannur.ui.base.BaseView

interface VideoContract {
    interface Presenter : BasePresenter<View> {
        fun getVideos()
        fun watchVideos(url: String, id: String)
    }

    interface View : BaseView {
        fun showServerErrorResponse(message: String)
        fun showPrograss()
        fun hidePrograss()
        fun addItems(list: ArrayList<Video>, classLink: String)
    }
}
