/*
 * Lets the user pick a teacher from a spinner and send them a subject and body. setUp binds the
 * spinner adapter and asks the presenter for teachers, and the presenter answers through
 * loadTeacherSpinner, which fills that adapter. Selecting an entry stores its user_id in teachId,
 * and the send button passes teachId with the typed text to composeMsg. Progress and server
 * replies return through the View callbacks.
 */
package com.rentatec.bhavanskannur.ui.message.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.AdapterView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.message.ComposeSpinner
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showSnackeBar
import com.rentatec.bhavanskannur.utils.showToast
import com.labo.kaji.fragmentanimations.MoveAnimation
import kotlinx.android.synthetic.main.fragment_compose.view.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 */
class ComposeFragment : BasePresenterFragment<ComposeContract.Presenter>(), ComposeContract.View {


    /**
     * Recipient id for composeMsg; it stays empty until the spinner reports a selection, then
     * holds the chosen item's user_id.
     */
    var teachId:String = ""
    /**
     * Built lazily by Koin with the activity as its parameter, so it is first created when setUp
     * assigns it to the spinner.
     */
    private val adapter: ComposeSpinnerAdapter by inject {parametersOf(requireActivity())}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_compose, container, false)
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUp()

    }

    override fun setUp() {
        // The adapter is attached before the list is requested, so loadTeacherSpinner fills the
        // adapter the spinner already displays.
        requireView().spinner_compose_teacher?.adapter = adapter
        presenter.getTeacherList()
        requireView().spinner_compose_teacher?.onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: android.view.View?,
                position: Int,
                id: Long
            ) {
                // Reads the user_id of the item at the selected position from the same adapter the
                // spinner shows.
                teachId = adapter.getItem(position)?.user_id!!
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
        requireView().send_btn?.setOnClickListener {
            // Only the body is checked: an empty body shows a snackbar and sends nothing, while an
            // empty subject is still sent.
            if (requireView().compose_body.text.toString() == ""){
                requireView().compose_subject?.showSnackeBar(getString(R.string.enter_body))
            }else{
                presenter.composeMsg(teachId, requireView().compose_subject.text.toString(), requireView().compose_body.text.toString())
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {

        // Same downward slide as the message menu, with enter choosing the incoming or outgoing
        // motion.
        return if (enter) {
            MoveAnimation.create(
                MoveAnimation.DOWN,
                true,
                AppConstants.DURATION
            )
        }
        else {
            MoveAnimation.create(
                MoveAnimation.DOWN,
                false,
                AppConstants.DURATION
            )
        }
    }

    override fun showPrograss() {
        // view is null once the fragment's view is destroyed, so late presenter callbacks are
        // ignored instead of failing.
        view?.progress_bar?.visibility = android.view.View.VISIBLE
    }

    override fun hidePrograss() {
        view?.progress_bar?.visibility = android.view.View.GONE
    }

    override fun showServerSuccessResponse(message: String) {
        // Success and error both show the message as a toast from the spinner, and only the
        // message text tells them apart.
        view?.spinner_compose_teacher?.showToast(message)
    }

    override fun showServerErrorResponse(message: String) {
        view?.spinner_compose_teacher?.showToast(message)
    }

    override fun loadTeacherSpinner(list: ArrayList<ComposeSpinner>) {
        adapter.addItems(list)
    }

    /**
     * Resolved lazily by Koin with this fragment as the view, on the first presenter call in
     * setUp.
     */
    override val presenter: ComposeContract.Presenter by inject { parametersOf(this) }
}
