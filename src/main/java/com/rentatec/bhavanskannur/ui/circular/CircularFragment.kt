/*
 * Shows the circular list screen. On view creation it hides the list, attaches the injected
 * adapter, registers itself as the adapter's callback and asks the presenter to load circulars.
 * The presenter then calls back through the view methods to toggle the progress bar and either
 * show the list with its items or show a message. As the adapter's DownOpenHelper, it downloads
 * and opens files through DownloadManagerHelper, using one folder path for both.
 */
package com.rentatec.bhavanskannur.ui.circular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.circular.Circular
import com.rentatec.bhavanskannur.helper.DownOpenHelper
import com.rentatec.bhavanskannur.helper.DownloadManagerHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class CircularFragment : BasePresenterFragment<CircularContract.Presenter>(),
    CircularContract.View, DownOpenHelper {
    /**
     * Koin builds both the presenter and the adapter with this fragment as their parameter, so
     * each gets this fragment as its view or callback.
     */
    override val presenter: CircularContract.Presenter by inject { parametersOf(this) }
    private val adapter: CircularAdapter by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circular, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = getString(R.string.circular)
        setUp()
    }

    override fun setUp() {
        // The list stays hidden until addItems makes it visible, so only the progress bar shows
        // while the first load runs.
        requireView().findViewById<RecyclerView>(R.id.rv_circular)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_circular)?.adapter = adapter
        adapter.setCallBack(this)
        // This call comes last, after the adapter is attached and the callback is set, because the
        // presenter may call addItems back into this adapter.
        presenter.getCirculars()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // DOWN is the MoveAnimation direction used for both enter and exit
        return if (enter) {
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        } else MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
    }

    override fun addItems(list: ArrayList<Circular>) {
        try {
            // Shows the list that setUp hid, then hands the new items to the adapter.
            requireView().findViewById<RecyclerView>(R.id.rv_circular).visibility = View.VISIBLE
            adapter.addItems(requireContext(), list)
        } catch (e: Exception) {
        }
    }

    override fun showServerErrorResponse(message: String) {
        requireView().findViewById<RecyclerView>(R.id.rv_circular).showToast(message)
    }

    override fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    override fun downloadFile(url: String, downBtn: TextView) {
        try {
        // This folder must match the one in openFile, or a downloaded file would not be found when
        // it is opened.
        DownloadManagerHelper(requireContext()).startDownloading("/bhavans/circulars/", url, downBtn)
        } catch (e: Exception) {
        }
    }

    override fun openFile(title: String) {
        try {
        DownloadManagerHelper(requireContext()).openFile(title, "/bhavans/circulars/")
        }catch (e: Exception){
        }
    }
}
