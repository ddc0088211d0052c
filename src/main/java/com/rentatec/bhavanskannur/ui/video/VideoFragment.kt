/*
 * Shows a list of videos with a subject filter and a class room link, and hands playback to the
 * hosting activity. setUp wires the recycler adapter, the spinner and the class button, then asks
 * the presenter for videos. The presenter answers through addItems, which stores the class link
 * and rebuilds the subject spinner. Selecting a spinner entry runs filter, which is the only place
 * that pushes rows to the recycler adapter. A tapped video comes back through loadPlayer, which
 * reports the view to the presenter and then calls the activity's VideoListener, so the hosting
 * activity must implement that interface.
 */
package com.rentatec.bhavanskannur.ui.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.video.Video
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import kotlinx.android.synthetic.main.fragment_video.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class VideoFragment : BasePresenterFragment<VideoContract.Presenter>(), VideoContract.View,
    VideoAdapter.VideoListener {

    override fun showPrograss() {
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        progress_bar?.visibility = View.GONE
    }

    /**
     * Set in onAttach from the hosting context and cleared in onDetach, so the listener calls in
     * loadPlayer do nothing while the fragment is detached.
     */
    private var listener: VideoListener? = null

    override val presenter: VideoContract.Presenter by inject { parametersOf(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement VideoListener fails here, as soon as the fragment is
        // attached, rather than later when a video is tapped.
        listener = if (context is VideoListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Koin builds the adapter with this fragment as its parameter, and setUp also registers this
     * fragment through setCallBack.
     */
    private val adapter: VideoAdapter by inject { parametersOf(this) }
    private val spinnerFillAdapter: VideoFilterAdapter by inject { parametersOf(requireActivity()) }
    /**
     * Class room link from the last response; it is empty until addItems runs, and the class
     * button shows a toast while it is empty.
     */
    private var vlink = ""
    /**
     * Spinner entries: the "All" placeholder first, then one video per distinct subject.
     */
    private val fillList = ArrayList<Video>()
    /**
     * Every video of the last response; filter reads from this list, never from the spinner
     * entries.
     */
    private val subList = ArrayList<Video>()

    private var apiKey = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp()

    }

    override fun setUp() {
        activity?.setTitle(getString(R.string.video_lecture))
        rv_video?.visibility = View.GONE
        rv_video?.adapter = adapter
        adapter.setCallBack(this)
        spinner_video_fill?.adapter = spinnerFillAdapter
        // Read here so that every filter call can hand the key to the adapter along with its list.
        apiKey = getString(R.string.youtube_key)
        // With a pool size of zero for view type 0, rows of that type are never taken back from
        // the recycled pool.
        rv_video?.recycledViewPool?.setMaxRecycledViews(0, 0)
        presenter.getVideos()
        video_class.setOnClickListener {
            if (vlink != "") {
                try {
                    val playVideo = Intent(Intent.ACTION_VIEW, Uri.parse(vlink))
                    startActivity(
                        Intent.createChooser(
                            playVideo,
                            ""
                        )
                    )
                } catch (e: Exception) {
                }
            } else {
                rv_video?.showToast("Class room is not available right now")
            }
        }
        spinner_video_fill?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the "All" placeholder, whose subject field is "All", so selecting
                // it shows every video.
                val item = spinnerFillAdapter.getData(position)
                filter(item.subject)
            }

        }
    }

    override fun showServerErrorResponse(message: String) {
        rv_video?.showToast(message)
    }

    override fun addItems(list: ArrayList<Video>, classLink: String) {
        rv_video?.visibility = View.VISIBLE
        vlink = classLink
        loadFilter(list)

    }

    private fun loadFilter(response: ArrayList<Video>) {
        try {
            // subList is replaced by each response, so a second load lists each video once.
            subList.clear()
            subList.addAll(response)
            fillList.clear()
            // The placeholder sits first, at spinner position 0; every one of its fields except
            // the last is "All".
            fillList.add(
                Video(
                    "All",
                    "All",
                    "All",
                    "All",
                    "All",
                    "All",
                    "All",
                    ""
                )
            )
            // distinctBy keeps the first video of each subject: subjects Physics, Maths, Physics
            // give the entries All, Physics, Maths.
            fillList.addAll(response.distinctBy { it.subject })
            spinnerFillAdapter.addItems(fillList)
        } catch (e: Exception) {
        }
    }

    private fun filter(text: String) {
        //new array list that will hold the filtered data
        val filteredList = arrayListOf<Video>()

        // For any other text the test is a case-insensitive substring match, so selecting "Maths"
        // also keeps a subject such as "Applied Maths".
        if (text == "All") {
            for (video in subList) {
                filteredList.add(video)

            }

        } else
            for (video in subList) {
                //if the existing elements contains the search input
                if (video.subject.toLowerCase().contains(text.toLowerCase())) {

                    //adding the element to filtered list
                    filteredList.add(video)
                }
            }

        // Drops any element that Video's equals finds equal to the "All" placeholder before the
        // list reaches the adapter.
        filteredList.remove(
            Video(
                "All",
                "All",
                "All",
                "All",
                "All",
                "All",
                "All",
                ""
            )
        )

        // The adapter receives a new list on each spinner selection, together with the YouTube
        // key.
        adapter.addItems(filteredList, apiKey)
    }

    override fun loadPlayer(video: Video) {
        // The watch report is sent before playback starts, and playback does not wait for its
        // reply.
        presenter.watchVideos(video.url, video.id)
        if (video.type == "0")
            // Type "0" is played as YouTube, passing the text after the first "v="; a url without
            // "v=", such as a youtu.be share link, passes its last path segment.
            listener?.doPlayYoutubeVideo(video.url.substringAfter("v=", video.url.substringAfterLast("/")))
        else
            listener?.doPlayVideo(video.url)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface VideoListener {
        fun doPlayVideo(url: String)

        fun doPlayYoutubeVideo(url: String)
    }

    companion object {


        @JvmStatic
        fun newInstance() = VideoFragment()


    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) {
            // Enter and exit both use a leftward move lasting AppConstants.DURATION.
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the synthetic view properties used in setUp resolve against
        // this layout once onViewCreated runs.
        return inflater.inflate(R.layout.fragment_video, container, false)
    }
}
