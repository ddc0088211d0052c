/*
 * Shows the student's inbox as a scrolling list and acts as the view for an inbox presenter. Once
 * the layout is inflated, it sets the activity title, attaches the adapter to the RecyclerView and
 * asks the presenter to fetch items. The presenter then calls back into addItems,
 * showServerErrorResponse and the progress methods. Koin builds the adapter and presenter lazily,
 * each with this fragment as its parameter.
 */
package com.rentatec.bhavanskannur.ui.message.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.message.Inbox
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"

class InboxFragment : BasePresenterFragment<InboxContract.Presenter>(), InboxContract.View {




    /**
     * Koin creates the adapter on first access and passes this fragment as its parameter.
     */
    private val adapter: InboxAdapter by inject{parametersOf(this)}
    /**
     * The presenter receives this fragment as its view, so its network callbacks land on the
     * overrides below.
     */
    override val presenter: InboxContract.Presenter by inject{parametersOf(this)}




    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_inbox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity!!.setTitle(getString(R.string.inbox))


        // Runs only after inflation, because setUp reaches the RecyclerView through view.
        setUp()
    }


    override fun setUp() {
        view!!.findViewById<RecyclerView>(R.id.rv_inbox).run { adapter = this@InboxFragment.adapter }
        // The fetch starts after the adapter is attached, so returned items have a list to fill.
        presenter.getInboxItems()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Same slide direction for entering and leaving
        return if (enter) {
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        } else {
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        }
    }

    /**
     * requireContext throws if the fragment is detached when the response arrives, and the catch
     * then drops the items.
     */
    override fun addItems(list: ArrayList<Inbox>) {
        try{
            adapter.addItems(requireContext(), list)
        }catch (e:Exception){

        }
    }

    override fun showServerErrorResponse(message: String) {
        // The RecyclerView serves only as the anchor for showToast, and the ?. calls skip the
        // toast when the view is gone.
        view?.findViewById<RecyclerView>(R.id.rv_inbox)?.showToast(message)
    }

    override fun showPrograss() {
        try{
            // view!! throws once the view is destroyed, and the catch then leaves visibility
            // unchanged.
            if(view!!.findViewById<ProgressBar>(R.id.progress_bar)!=null)
                view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        }catch (e:Exception){

        }
    }

    override fun hidePrograss() {
        try {
            if (view!!.findViewById<ProgressBar>(R.id.progress_bar) != null)
                view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE

        } catch (e: Exception) {

        }
    }


}
