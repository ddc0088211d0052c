/*
 * Shows a list of Video rows in a RecyclerView, or one empty-view row when the list is empty.
 * addItems replaces the list and stores the key that thumbnail initialization uses.
 * onBindViewHolder hands each row to ViewHolder.onBind, which fills the text fields, sends card
 * clicks and WebView touches to the listener, and shows either a YouTube thumbnail (type "0") or a
 * WebView set up for JavaScript. Thumbnail initializations run one at a time through
 * readyForLoadingYoutubeThumbnail and waitingThumbnails: when one ends, the first waiting position
 * is bound again with notifyItemChanged.
 */
package com.rentatec.bhavanskannur.ui.video

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.video.Video
import com.rentatec.bhavanskannur.helper.EmptyViewHolder
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder
import com.rentatec.bhavanskannur.utils.AppConstants
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView

class VideoAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Positions index this list directly. When it is empty, the adapter shows a single empty row
     * instead.
     */
    val videos = ArrayList<Video>()
    /**
     * Passed to every thumbnail initialization. It is empty until addItems is first called.
     */
    private var apiKey: String = ""
    // Only one YouTube thumbnail initialization runs at a time; rows bound meanwhile wait here
    private var readyForLoadingYoutubeThumbnail = true
    /**
     * Holds adapter positions in arrival order and releases them one per finished initialization.
     * A row that binds twice while waiting is queued twice.
     */
    private val waitingThumbnails = ArrayList<Int>()
    /**
     * Stays null until setCallBack is called, so clicks and touches do nothing before then.
     */
    private var listener: VideoListener? = null

    /**
     * Any view type other than NORMAL also gets the empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            AppConstants.VIEW_TYPE_NORMAL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_video, parent, false)
                ViewHolder(view)
            }
            AppConstants.VIEW_TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty_view, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    /**
     * For example, 0 videos gives 1 (the empty row) and 3 videos gives 3.
     */
    override fun getItemCount(): Int {
        return if (videos.size > 0) {
            videos.size
        } else {
            1
        }
    }

    /**
     * The type depends only on whether the list is empty, so every row shares the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (videos.isNotEmpty()) {
            AppConstants.VIEW_TYPE_NORMAL
        } else {
            AppConstants.VIEW_TYPE_EMPTY
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        holder.onBind(position)
    }

    /**
     * Replaces the whole list rather than appending. The key is stored before the refresh, so rows
     * bound again use the new key.
     */
    fun addItems(list: ArrayList<Video>, apiKey: String) {
        this.apiKey = apiKey
        videos.clear()
        videos.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The argument is stored as a VideoListener, so VideoFragment has to implement VideoListener.
     */
    fun setCallBack(listener: VideoFragment) {
        this.listener = listener
    }


    /**
     * This is an inner class so it can read the adapter's videos, apiKey, listener and thumbnail
     * queue.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val image = itemView.findViewById<YouTubeThumbnailView>(R.id.iv_yt_thumbnail)
        private val web = itemView.findViewById<WebView>(R.id.wv_thumbnail)
        private var card = itemView.findViewById<CardView>(R.id.video_card)
        private var subject = itemView.findViewById<TextView>(R.id.tv_sub)
        private var title = itemView.findViewById<TextView>(R.id.tv_title)
        private var date = itemView.findViewById<TextView>(R.id.tv_date)
        private var descrip = itemView.findViewById<TextView>(R.id.tv_descrip)
        private var batch = itemView.findViewById<TextView>(R.id.tv_batch)

        override fun onBind(position: Int) {
            super.onBind(position)

            try {
                val video = videos[position]
                subject.text = video.subject
                title.text = video.title
                descrip.text = video.descrip
                batch.text = video.batch
                // Only the text before the first space is shown: a value "x y" displays "Date :
                // x". A value with no space is shown whole.
                val dateAndTime = video.create_time.split(" ")
                date.text = "Date : " + dateAndTime[0].trim()

                card.setOnClickListener {
                    listener?.loadPlayer(video)
                }
                // Returning false lets the WebView still handle the touch. loadPlayer is called
                // for each touch event received, not once per tap.
                web.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                        listener?.loadPlayer(video)
                        return false
                    }
                })
                // Rows whose type is "0" get the thumbnail view. Any other value gets the WebView.
                if (video.type == "0") {
                    image.visibility = View.VISIBLE
                    web.visibility = View.GONE
                    // While an initialization is pending, other type "0" rows that bind wait and
                    // are bound again, one at a time, when it ends.
                    if (readyForLoadingYoutubeThumbnail) {
                        // The flag is cleared before initialize so that rows binding before a
                        // callback arrives are queued.
                        readyForLoadingYoutubeThumbnail = false
                        image.initialize(apiKey, object : YouTubeThumbnailView.OnInitializedListener {
                            override fun onInitializationSuccess(youTubeThumbnailView: YouTubeThumbnailView, youTubeThumbnailLoader: YouTubeThumbnailLoader) {
                                // The video's url is given to the loader as the video to show. The
                                // loader is released once its thumbnail loads or fails.
                                youTubeThumbnailLoader.setVideo(video.url)

                                youTubeThumbnailLoader.setOnThumbnailLoadedListener(object : YouTubeThumbnailLoader.OnThumbnailLoadedListener {
                                    override fun onThumbnailLoaded(youTubeThumbnailView: YouTubeThumbnailView, videoId: String) {
                                        youTubeThumbnailLoader.release()
                                    }

                                    override fun onThumbnailError(youTubeThumbnailView: YouTubeThumbnailView, errorReason: YouTubeThumbnailLoader.ErrorReason) {
                                        youTubeThumbnailLoader.release()
                                    }
                                })
                                // The slot is freed as soon as the loader is ready, before the
                                // thumbnail itself loads. Rebinding the queued row runs onBind
                                // again, which starts that row's own initialization. For example,
                                // if rows 1 and 2 bind while row 0 is initializing, the queue is
                                // [1, 2]. Row 0 then rebinds 1, and when row 1 finishes it rebinds
                                // 2.
                                readyForLoadingYoutubeThumbnail = true
                                waitingThumbnails.removeFirstOrNull()?.let { notifyItemChanged(it) }
                            }

                            // Failure frees the slot and moves the queue on in the same way, so
                            // the remaining rows still get their turn.
                            override fun onInitializationFailure(youTubeThumbnailView: YouTubeThumbnailView, youTubeInitializationResult: YouTubeInitializationResult) {
                                readyForLoadingYoutubeThumbnail = true
                                waitingThumbnails.removeFirstOrNull()?.let { notifyItemChanged(it) }
                            }
                        })

                    } else {
                        waitingThumbnails.add(position)
                    }

                } else {
                    image.visibility = View.GONE
                    web.visibility = View.VISIBLE
                    // The WebView's settings are applied on every bind. No page is loaded in this
                    // method.
                    web.settings.javaScriptEnabled = true
                    web.settings.javaScriptCanOpenWindowsAutomatically = true
                    web.settings.setSupportMultipleWindows(true)
                    web.settings.mediaPlaybackRequiresUserGesture = false
                    web.settings.domStorageEnabled = true
                    web.webChromeClient = WebChromeClient()
                }


            } catch (e: Exception) {

            }
        }

        override fun clear() {

        }

    }

    /**
     * Implemented by the host screen to open a player for the tapped video.
     */
    interface VideoListener {
        fun loadPlayer(video: Video)
    }

}
