/*
 * Shows a dialog where a parent enters a reason, picks start and end dates and may tick a box,
 * then hands these to the injected presenter. The presenter reports back through the contract's
 * progress and message methods. A success also tells the registered listener and closes the
 * dialog. The dates live only as the text of the two date views, which the submit handler reads
 * back.
 */
package com.rentatec.bhavanskannur.ui.parent.leave.apply

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BaseDialogFragment
import com.rentatec.bhavanskannur.ui.parent.leave.LeaveFragment
import com.rentatec.bhavanskannur.utils.showToast
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Calendar

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ApplyLeaveDialog : BaseDialogFragment<ApplyLeaveContract.Presenter>(), ApplyLeaveContract.View {
    /**
     * Set through setCallBack; if it is never set, a success only closes the dialog.
     */
    private var listener: DismissListener? = null
    /**
     * Koin builds the presenter lazily and passes this dialog as its view, so the presenter calls
     * back into the methods below.
     */
    override val presenter: ApplyLeaveContract.Presenter by inject { parametersOf(this) }


    override fun onResume() {
        super.onResume()
        // Runs on every resume so the dialog window spans the full width but is only as tall as
        // its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.apply_leave_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here because setUp uses requireView, which throws before a view exists.
        setUp()
    }

    override fun setUp() {
        // Today's date is read once per setUp and is the starting date of both pickers, not any
        // date chosen earlier.
        val calendar = Calendar.getInstance()

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        requireView().findViewById<TextView>(R.id.date_from)?.setOnClickListener {
            // The picker month is zero-based, hence the +1; month index 2 and day 5 give text
            // ending in -3-5, with no zero padding.
            DatePickerDialog(
                requireContext(), DatePickerDialog.OnDateSetListener { _, mYear, mMonth, dayOfMonth ->
                    requireView().findViewById<TextView>(R.id.date_from)?.text = "$mYear-${mMonth + 1}-$dayOfMonth"
                },
                year,
                month,
                day
            ).show()
        }

        requireView().findViewById<TextView>(R.id.date_to)?.setOnClickListener {
            DatePickerDialog(
                requireContext(), DatePickerDialog.OnDateSetListener { _, mYear, mMonth, dayOfMonth ->
                    requireView().findViewById<TextView>(R.id.date_to)?.text = "$mYear-${mMonth + 1}-$dayOfMonth"

                },
                year,
                month,
                day
            ).show()
        }

        requireView().findViewById<TextView>(R.id.submit_leave_btn)?.setOnClickListener {
            // Fields are checked in the order reason, start, end, and only the first empty one is
            // reported; a reason of only spaces is not empty and passes.
            if (requireView().findViewById<EditText>(R.id.apply_reason).text.toString() == ""){
                requireView().findViewById<TextView>(R.id.submit_leave_btn).showToast("Please Provide Reason")
            } else {
                if (requireView().findViewById<TextView>(R.id.date_from).text.toString() == ""){
                    requireView().findViewById<TextView>(R.id.date_from).showToast("Please Provide Date From")

                }else {
                    if (requireView().findViewById<TextView>(R.id.date_to).text.toString() == ""){
                        requireView().findViewById<TextView>(R.id.date_to).showToast("Please Provide Date To")
                    } else {
                        // Checked advance box sends leave type "1", otherwise "2"
                        if (requireView().findViewById<CheckBox>(R.id.advanced_chk_box).isChecked){
                            // Values are read again at tap time, so the request carries whatever
                            // text the views hold then.
                            presenter.applyLeave(
                                requireView().findViewById<EditText>(R.id.apply_reason).text.toString(),
                                requireView().findViewById<TextView>(R.id.date_from).text.toString(),
                                requireView().findViewById<TextView>(R.id.date_to).text.toString(),
                                "1"
                            )

                        } else {
                            presenter.applyLeave(
                                requireView().findViewById<EditText>(R.id.apply_reason).text.toString(),
                                requireView().findViewById<TextView>(R.id.date_from).text.toString(),
                                requireView().findViewById<TextView>(R.id.date_to).text.toString(),
                                "2"
                            )
                        }
                    }
                }
            }
        }



    }

    override fun showServerErrorResponse(message: String) {
        // The toast is raised from the submit button; if the view is already gone, nothing
        // happens.
        view?.findViewById<TextView>(R.id.submit_leave_btn)?.showToast(message)
    }

    override fun showServerSuccessResponse(message: String) {
        // The toast is shown first, then the listener is told, then the dialog is closed.
        view?.findViewById<TextView>(R.id.submit_leave_btn)?.showToast(message)
        listener?.dismissAddDialog()
        dialog?.dismiss()
    }

    override fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    /**
     * Takes a LeaveFragment, which must implement DismissListener for this assignment to compile.
     */
    fun setCallBack(listener: LeaveFragment) {
        this.listener = listener
    }

    interface DismissListener {
        fun dismissAddDialog()
    }
}
