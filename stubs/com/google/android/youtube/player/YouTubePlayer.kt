// Stand-in for the YouTube Android Player API, for this app: the player handed out by YouTubePlayerView.
package com.google.android.youtube.player

interface YouTubePlayer {
    fun cueVideo(videoId: String)
    fun loadVideo(videoId: String)

    interface Provider {
        fun initialize(developerKey: String, listener: OnInitializedListener)
    }

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, player: YouTubePlayer, wasRestored: Boolean)
        fun onInitializationFailure(provider: Provider, result: YouTubeInitializationResult)
    }
}
