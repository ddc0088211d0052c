// Stand-in for the YouTube Android Player API, for this app: initialization never fails here, so no reason exists.
package com.google.android.youtube.player

enum class YouTubeInitializationResult
