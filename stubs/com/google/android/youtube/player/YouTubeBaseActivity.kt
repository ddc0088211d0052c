// Stand-in for the YouTube Android Player API, for this app: the Activity that hosts YouTubePlayerView.
package com.google.android.youtube.player

import android.app.Activity

open class YouTubeBaseActivity : Activity()
