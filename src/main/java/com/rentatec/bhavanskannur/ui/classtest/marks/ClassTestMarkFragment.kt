/*
 * Hosts the class test marks list and relays presenter results into it. onViewCreated calls setUp,
 * which sets the title, hides the list, attaches the injected adapter and asks the presenter to
 * fetch. The presenter later calls back into addItems, showServerErrorResponse and the progress
 * methods. The list stays hidden until addItems makes it visible. Both presenter and adapter come
 * from Koin with the fragment passed as a parameter.
 */
package com.rentatec.bhavanskannur.ui.classtest.marks

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.classtest.mark.ClassTestMark
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation

import java.util.ArrayList

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ClassTestMarkFragment: BasePresenterFragment<ClassTestMarkContract.Presenter>(), ClassTestMarkContract.View {
    /**
     * Resolved lazily on first use; parametersOf hands this fragment to the presenter as its view.
     */
    override val presenter: ClassTestMarkContract.Presenter  by inject { parametersOf(this) }
    private val adapter: ClassTestMarkAdapter  by inject { parametersOf(this) }

    override fun closePage() {
        super.closePage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_class_test_mark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        activity?.title= getString(R.string.classtestmarks)
        // The list stays hidden until data arrives, so a failed fetch leaves only the error
        // message and progress bar changes.
        requireView().findViewById<RecyclerView>(R.id.rv_class_test_mark)?.visibility=GONE
        requireView().findViewById<RecyclerView>(R.id.rv_class_test_mark)?.adapter=adapter
        // The fetch is asynchronous; results reach the list later through addItems.
        presenter.getClassTests()
    }

    @SuppressLint("WrongConstant")
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Both branches build the same leftward move animation, differing only in the enter flag
        // passed through.
        return if (enter)
        {
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }else{
            MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)
        }
    }

    override fun addItems(list: ArrayList<ClassTestMark>) {
        try{
            // An empty list still makes the list visible, where the adapter shows its placeholder
            // row.
            requireView().findViewById<RecyclerView>(R.id.rv_class_test_mark)?.visibility= VISIBLE
            adapter.addItems(requireContext(),list)
        }catch (e:Exception){
        }
    }

    /**
     * The message is a toast anchored on the list view; nothing shows once the view is gone.
     */
    override fun showServerErrorResponse(message: String) {
        view?.findViewById<RecyclerView>(R.id.rv_class_test_mark)?.showToast(message)
    }

    override fun showPrograss() {
        // The safe call on view makes this a no-op once the fragment's view is gone; hidePrograss
        // behaves the same way.
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility= VISIBLE
    }

    override fun hidePrograss() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility= GONE
    }

}
