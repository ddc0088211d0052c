/*
 * Fetches the student's video list and class room link from the server and reports watched videos
 * back, driving the fragment through VideoContract.View. Both requests post to the base URL stored
 * in SharedPrefManager with its bearer token, read at the moment of each call. AndroidNetworking
 * parses the replies asynchronously, and both requests carry the tag "video".
 */
package com.rentatec.bhavanskannur.ui.video

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.rentatec.bhavanskannur.data.model.success.SuccessResponse
import com.rentatec.bhavanskannur.data.model.video.VideoResponse
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.ui.base.BasePresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoPresenter(override val view: VideoContract.View) : BasePresenter<VideoContract.View>,
    VideoContract.Presenter,
    KoinComponent {

    private val sharedPrefManager by inject<SharedPrefManager>()

    override fun getVideos() {
        // Progress is shown before the request and hidden again in both the response and error
        // callbacks.
        view.showPrograss()
        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.VIDEO_URL)
            .setTag("video")
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .addBodyParameter("student_id", sharedPrefManager.studentId)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                VideoResponse::class.java,
                object : ParsedRequestListener<VideoResponse> {
                    override fun onResponse(response: VideoResponse?) {
                        // A false login flag means the reply carries the server's error text
                        // instead of a list. The progress bar is hidden after either branch.
                        if (response!!.login) {
                            view.addItems(response.videos, response.vlink)
                        } else
                            view.showServerErrorResponse(response.error)
                        view.hidePrograss()
                    }


                    // Network and parse failures show a fixed message rather than any text from
                    // the server.
                    override fun onError(anError: ANError) {
                        view.hidePrograss()
                        view.showServerErrorResponse("Something Went Wrong!!!")
                    }
                })
    }

    /**
     * Sends the video id, and the url as youtubeId. Both callbacks are empty, so the outcome never
     * reaches the view.
     */
    override fun watchVideos(url: String, id: String) {

        AndroidNetworking.post(sharedPrefManager.baseUrl + ApiEndPoint.WATCH_VIDEO_URL)
            .setTag("video")
            .addHeaders("Authorization", "Bearer ${sharedPrefManager.token}")
            .addBodyParameter("video_id", id)
            .addBodyParameter("youtubeId", url)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsObject(
                SuccessResponse::class.java,
                object : ParsedRequestListener<SuccessResponse> {
                    override fun onResponse(response: SuccessResponse?) {

                    }


                    override fun onError(anError: ANError) {

                    }
                })

    }

}
