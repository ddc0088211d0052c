// Stand-in for the YouTube Android Player API, for this app: initialize() answers success at once with a
// loader that shows a plain dark placeholder for the video and reports it loaded on the main looper.
package com.google.android.youtube.player

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

class YouTubeThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    /**
     * developerKey is ignored, so a bad key never fails as it can with the YouTube API.
     */
    fun initialize(developerKey: String, listener: OnInitializedListener) {
        listener.onInitializationSuccess(this, object : YouTubeThumbnailLoader {
            private var loaded: YouTubeThumbnailLoader.OnThumbnailLoadedListener? = null
            private var released = false

            override fun setVideo(videoId: String) {
                check(!released) { "This YouTubeThumbnailLoader has been released" }
                setImageDrawable(ColorDrawable(0xFF37474F.toInt()))
                Handler(Looper.getMainLooper()).post {
                    if (!released) loaded?.onThumbnailLoaded(this@YouTubeThumbnailView, videoId)
                }
            }

            override fun setOnThumbnailLoadedListener(listener: YouTubeThumbnailLoader.OnThumbnailLoadedListener) {
                loaded = listener
            }

            override fun release() {
                released = true
            }
        })
    }

    interface OnInitializedListener {
        fun onInitializationSuccess(view: YouTubeThumbnailView, loader: YouTubeThumbnailLoader)
        fun onInitializationFailure(view: YouTubeThumbnailView, result: YouTubeInitializationResult)
    }
}
