/*
 * Screen that lists the student's sent messages. When its view is created, it sets the title,
 * attaches the injected SentAdapter to the list and asks the presenter to load the items. The
 * presenter then calls back into this fragment through the SentContract.View methods to show or
 * hide the progress bar, hand over the items or show an error.
 */
package com.rentatec.bhavanskannur.ui.message.sentitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.message.Sent
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SentItemFragment : BasePresenterFragment<SentContract.Presenter>(),SentContract.View {

    /**
     * The fragment passes itself as the injection parameter, so the presenter it receives reports
     * back to this instance.
     */
    override val presenter: SentContract.Presenter by inject{parametersOf(this)}
    private val adapter:SentAdapter by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sent_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity!!.setTitle(getString(R.string.sent_items))
        // Runs only after the view exists, which setUp needs for its view lookup.
        setUp()
    }
    override fun closePage() {
        super.closePage()
    }

    override fun setUp() {
        view!!.findViewById<RecyclerView>(R.id.rv_sent_item).adapter=adapter
        presenter.getSentItems()
    }
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Both branches give the same downward move, so entering and leaving animate alike.
        return if (enter)
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
        else
            MoveAnimation.create(MoveAnimation.DOWN, enter, AppConstants.DURATION)
    }

    override fun showPrograss() {
        try {
            // Presenter callbacks can arrive after the view is gone; the null check makes the call
            // do nothing in that case.
            if(view?.findViewById<ProgressBar>(R.id.progress_bar)!=null)
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility=View.VISIBLE
        }catch (e:Exception){
        }
    }

    override fun hidePrograss() {
        try {
            if(view?.findViewById<ProgressBar>(R.id.progress_bar)!=null)
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility=View.GONE
        }catch (e:Exception){}
    }

    override fun addItems(list: ArrayList<Sent>) {
        try {
            // requireContext throws once the fragment is detached, and the catch then drops the
            // list without showing it.
            adapter.addItems(requireContext(),list)
        }catch (e:Exception){}
    }

    override fun showServerErrorResponse(message: String) {
        // The toast is anchored to the list view; an error arriving after the view is gone shows
        // nothing.
        view?.findViewById<RecyclerView>(R.id.rv_sent_item)?.showToast(message)
    }
}
