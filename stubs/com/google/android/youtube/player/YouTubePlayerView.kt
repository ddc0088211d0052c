// Stand-in for the YouTube Android Player API, for this app: a plain player host. initialize() answers
// success at once with a player that records the video it was given; the view is a plain black screen.
package com.google.android.youtube.player

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class YouTubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), YouTubePlayer.Provider {

    /** The video id last cued or loaded, and whether it was loaded (playing) rather than cued. */
    var videoId: String? = null
        private set
    var playing = false
        private set

    init {
        setBackgroundColor(Color.BLACK)
    }

    /**
     * developerKey is ignored; the YouTube API can fail with DEVELOPER_KEY_INVALID.
     */
    override fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        listener.onInitializationSuccess(this, object : YouTubePlayer {
            override fun cueVideo(videoId: String) = show(videoId, false)
            override fun loadVideo(videoId: String) = show(videoId, true)
        }, false)
    }

    private fun show(id: String, play: Boolean) {
        videoId = id
        playing = play
    }
}
