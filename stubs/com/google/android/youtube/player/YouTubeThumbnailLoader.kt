// Stand-in for the YouTube Android Player API, for this app: loads a thumbnail into a YouTubeThumbnailView.
package com.google.android.youtube.player

interface YouTubeThumbnailLoader {
    fun setVideo(videoId: String)
    fun setOnThumbnailLoadedListener(listener: OnThumbnailLoadedListener)
    fun release()

    interface OnThumbnailLoadedListener {
        fun onThumbnailLoaded(view: YouTubeThumbnailView, videoId: String)
        fun onThumbnailError(view: YouTubeThumbnailView, errorReason: ErrorReason)
    }

    /** Loading never fails here, so no reason exists. */
    enum class ErrorReason
}
