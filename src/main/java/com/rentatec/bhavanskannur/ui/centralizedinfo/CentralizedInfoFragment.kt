/*
 * Hosts the centralized info screen. After its view is created it sets the activity title, hides
 * the list, attaches the adapter, registers itself for taps and asks the presenter for entries.
 * The presenter answers through the View methods, and addItems reveals the list before filling it.
 * Until then, and after an error, the list stays hidden. A tapped link opens through an app
 * chooser, and an empty link shows a toast instead.
 */
package com.rentatec.bhavanskannur.ui.centralizedinfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.centralizedinfo.CentralizedInfo
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import java.util.ArrayList
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class CentralizedInfoFragment : BasePresenterFragment<CentralizedContract.Presenter>(),
    CentralizedContract.View, CentralizedAdapter.InfoCallBack {

    /**
     * Koin receives this fragment as a parameter, so the presenter talks back to this instance as
     * its view.
     */
    override val presenter: CentralizedContract.Presenter by inject { parametersOf(this) }
    private val adapter: CentralizedAdapter by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_centralized_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        activity?.title = getString(R.string.info)
        // The list is hidden while loading, so the adapter's empty placeholder row is not visible
        // before data arrives.
        requireView().findViewById<RecyclerView>(R.id.rv_info)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_info)?.adapter = adapter
        // The callback is registered before the fetch starts, so rows bound from the first result
        // already route taps here.
        adapter.setCallBack(this)
        presenter.getInfo()
    }

    /**
     * Both branches build the same left-side move animation and differ only in the enter flag
     * passed through.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) MoveAnimation.create(
            MoveAnimation.LEFT,
            enter,
            AppConstants.DURATION
        ) else MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
    }

    override fun addItems(list: ArrayList<CentralizedInfo>) {
        view?.findViewById<RecyclerView>(R.id.rv_info)?.visibility = View.VISIBLE
        adapter.addItems(list)
    }

    override fun onItemClick(link: String) {
        // An empty link skips the intent and shows a toast instead.
        if (link != "") {
            // Any failure to parse the link or start the chooser is dropped without a message.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(link)
                startActivity(Intent.createChooser(intent, "Open With"))
            } catch (e: Exception) {

            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_info)?.let {
                it.showToast("No Link Attached With It!!"
                )
            }
        }

    }

    /**
     * A reply that arrives after the fragment's view is gone shows nothing.
     */
    override fun showServerErrorResponse(message: String) {
        view?.findViewById<RecyclerView>(R.id.rv_info)?.let {
            it.showToast(message
            )
        }
    }

    /**
     * Calls made after the view is gone do nothing, because the view lookup is null-safe.
     */
    override fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }
}
