/*
 * Starts by showing progress and initialising the player view with the API key. The player reports
 * back through onInitializationSuccess or onInitializationFailure, and both hide progress before
 * loading the id or showing an error toast.
 */
package com.rentatec.bhavanskannur.ui.video.player.youtube

import android.os.Bundle
import android.view.View
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BaseYoutubePresenterActivity
import com.rentatec.bhavanskannur.ui.video.player.VideoPlayerConract
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showErrorToast
import kotlinx.android.synthetic.main.activity_youtube.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Plays one YouTube video, whose id comes in the "url" extra, in the YouTube player; it shares
 * the video player's contract and presenter.
 */
class YoutubeActivity : BaseYoutubePresenterActivity<VideoPlayerConract.Presenter>(),
    VideoPlayerConract.View, YouTubePlayer.OnInitializedListener {

    /**
     * Koin builds the presenter on first use, passing this activity as its view.
     */
    override val presenter: VideoPlayerConract.Presenter by inject { parametersOf(this) }

    var videoId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)
        // Without the extra, the id stays empty and that empty id is what gets loaded.
        videoId = intent.getStringExtra("url") ?: ""
        setUp()
    }

    override fun setUp() {
        showProgress()
        // Initialisation is asynchronous, so videoId must already be set before this call, as
        // onCreate does.
        youtube_player_view.initialize(AppConstants.YOUTUBE_API_KEY, this)
    }

    /**
     * A restored player resumes its own video, so only a fresh one is given the id.
     */
    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider,
        player: YouTubePlayer,
        wasRestored: Boolean
    ) {
        hideProgress()
        if (!wasRestored) player.loadVideo(videoId)
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider,
        result: YouTubeInitializationResult
    ) {
        hideProgress()
        youtube_player_view.showErrorToast(getString(R.string.some_error_occurred))
    }

    override fun showProgress() {
        // The ?. call skips the change when the view lookup gives null.
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress_bar?.visibility = View.GONE
    }
}
