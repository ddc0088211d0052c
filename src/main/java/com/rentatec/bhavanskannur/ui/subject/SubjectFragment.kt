/*
 * Shows the student's subjects in a RecyclerView that stays hidden until items arrive. Once the
 * view exists, setUp attaches the injected adapter, registers this fragment as its callback and
 * asks the presenter for subjects. The presenter then calls back into addItems,
 * showServerErrorResponse and the progress methods. openBrowser opens a URL through a chooser, or
 * shows a toast when the URL is empty.
 */
package com.rentatec.bhavanskannur.ui.subject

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
import com.rentatec.bhavanskannur.data.model.subject.Subject
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SubjectFragment : BasePresenterFragment<SubjectContract.Presenter>(), SubjectContract.View,
    SubjectAdapter.SubjectListener {

    /**
     * Koin passes this fragment as the construction parameter, so the presenter and adapter each
     * receive it as their collaborator.
     */
    override val presenter: SubjectContract.Presenter by inject { parametersOf(this) }
    private val adapter: SubjectAdapter by inject { parametersOf(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subject, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * Runs from onViewCreated because requireView needs the inflated layout. The list is hidden
     * first so it only appears once addItems reveals it.
     */
    override fun setUp() {
        activity!!.setTitle(getString(R.string.subject))

        requireView().findViewById<RecyclerView>(R.id.rv_subject).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_subject).adapter = adapter
        adapter.setCallBack(this)
        // Requested last, after the adapter is attached, so results that arrive later land in a
        // list that is ready for them.
        presenter.getSubjects()
    }

    /**
     * Enter and exit both use a leftward move lasting AppConstants.DURATION.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) {
            MoveAnimation.create(
                MoveAnimation.LEFT, enter, AppConstants.DURATION
            )
        } else {
            MoveAnimation.create(
                MoveAnimation.LEFT, enter, AppConstants.DURATION
            )
        }
    }

    /**
     * Makes the list visible, then hands the items to the adapter along with a context.
     */
    override fun addItems(list: ArrayList<Subject>) {
        try {
            requireView().findViewById<RecyclerView>(R.id.rv_subject).visibility = View.VISIBLE
            adapter.addItems(requireContext(), list)
        } catch (e: Exception) {
        }
    }

    override fun showServerErrorResponse(message: String) {
        requireView().findViewById<RecyclerView>(R.id.rv_subject).showToast(message)
    }

    /**
     * An empty URL shows a toast and launches nothing. Any other URL is wrapped in an ACTION_VIEW
     * intent, and a chooser titled "Open With" is shown for it.
     */
    override fun openBrowser(url: String) {
        if (url != "") {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(Intent.createChooser(intent, "Open With"))
            } catch (exception: Exception) {
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_subject).showToast("Class room is not available right now")
        }

    }

    /**
     * Looks up progress_bar in the current view on each call. hideProgress does the same lookup
     * and sets the bar to GONE.
     */
    override fun showProgress() {
        try {
            if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {
                val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
                progressBar.visibility = View.VISIBLE
            }
        } catch (exception: Exception) {
        }
    }

    override fun hideProgress() {
        try {
            if (requireView().findViewById<ProgressBar>(R.id.progress_bar) != null) {
                val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_bar)
                progressBar.visibility = View.GONE
            }
        } catch (exception: Exception) {
        }
    }

}
