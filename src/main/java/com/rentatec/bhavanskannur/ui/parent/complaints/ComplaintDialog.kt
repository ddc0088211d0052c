/*
 * Shows a full-width dialog where the user enters a complaint and submits it. Input that is not
 * empty goes to a presenter that Koin injects with this dialog as its view. The presenter then
 * calls back to toggle the progress bar and toast the server's message. Only the success callback
 * closes the dialog.
 */
package com.rentatec.bhavanskannur.ui.parent.complaints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BaseDialogFragment
import com.rentatec.bhavanskannur.utils.showToast
import kotlinx.android.synthetic.main.complaint_dialog.view.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ComplaintDialog : BaseDialogFragment<ComplaintContract.Presenter>(), ComplaintContract.View {


    /**
     * The presenter is created lazily on first use. parametersOf(this) hands this dialog to it as
     * the view, so every presenter callback lands on this instance.
     */
    override val presenter: ComplaintContract.Presenter by inject { parametersOf(this) }

    override fun onResume() {
        super.onResume()
        // Applied on every resume: the window stretches to full width, and its height follows the
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.complaint_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {

        // setUp runs from onViewCreated, so the view and its complaint_btn already exist when the
        // listener is attached.
        view!!.complaint_btn.setOnClickListener {
            // Only an exactly empty string is rejected. Text of just spaces, such as " ", still
            // goes to the presenter.
            if(view!!.complaint_text.text.toString() == "" ) {
                view!!.complaint_text.showToast("Please Enter Suggestions")
            } else {
                presenter.sendComplaint(view!!.complaint_text.text.toString())
            }
        }
    }

    override fun showServerErrorResponse(message: String) {
        view?.complaint_text?.showToast(message)
    }

    override fun showServerSuccessResponse(message: String) {
        // The toast is anchored on complaint_text, and the safe calls skip it if the view has
        // already gone.
        view?.complaint_text?.showToast(message)
        // The dialog closes only on success. After an error it stays open with the typed text, so
        // the user can submit again.
        dialog?.dismiss()
    }

    override fun showPrograss() {
        try {
            if (view!!.progress_bar != null) {
                view!!.progress_bar.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    override fun hidePrograss() {
        try {
            if (view!!.progress_bar != null) {
                view!!.progress_bar.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

}
