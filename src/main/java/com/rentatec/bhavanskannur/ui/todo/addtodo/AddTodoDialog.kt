/*
 * Dialog that collects a title, details and date for a new to-do, checks that title and date are
 * filled, and passes them to an injected presenter. The presenter calls back into this dialog to
 * show progress and server messages. On success the dialog tells its listener and closes itself;
 * on error it stays open.
 */
package com.rentatec.bhavanskannur.ui.todo.addtodo

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BaseDialogFragment
import com.rentatec.bhavanskannur.ui.todo.ToDoFragment
import com.rentatec.bhavanskannur.utils.showSnackeBar
import com.rentatec.bhavanskannur.utils.showToast
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Calendar

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AddTodoDialog : BaseDialogFragment<AddTodoContract.Presenter>(), AddTodoContract.View {


    private var listener: DismissListener? = null

    /**
     * Koin builds the presenter on first use and passes this dialog as its parameter, so the
     * presenter's view is this dialog.
     */
    override val presenter: AddTodoContract.Presenter by inject {
        parametersOf(this@AddTodoDialog)
    }

    override fun onResume() {
        super.onResume()
        // Sets the window to full width and content height; the dialog window is available here,
        // and the size is reapplied on every resume.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.add_todo_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp runs only now because it uses requireView, which throws before the view exists.
        setUp()
    }

    override fun setUp() {
        // Today's date is read once here, so the picker always opens on the day setUp ran, not on
        // a date picked earlier.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        requireView().findViewById<TextView>(R.id.add_todo_date)?.setOnClickListener {
            // The picker's month is zero-based, hence the +1, and parts are not zero-padded: year
            // Y, month index 2, day 5 becomes "Y-3-5".
            DatePickerDialog(requireContext(), DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                requireView().findViewById<TextView>(R.id.add_todo_date)?.text = year.toString()+"-"+(monthOfYear+1)+"-"+dayOfMonth
            }, year, month, day).show()
        }
        // Title is checked before date, and details may be empty; each snackbar is shown on the
        // empty field.
        requireView().findViewById<TextView>(R.id.add_todo_btn)?.setOnClickListener {
            // Only an exactly empty string fails the check, so a title made of spaces is accepted.
            if(requireView().findViewById<EditText>(R.id.add_todo_title)?.text?.toString()==""){
                requireView().findViewById<EditText>(R.id.add_todo_title)?.let { titleView ->
                    titleView.showSnackeBar(getString(R.string.enter_tittle)
                    )
                }
            }
            else if(requireView().findViewById<TextView>(R.id.add_todo_date)?.text?.toString()==""){
                requireView().findViewById<TextView>(R.id.add_todo_date)?.let { dateView ->
                    dateView.showSnackeBar(getString(R.string.enter_date)
                    )
                }
            }else{
                presenter.addTodo(
                    requireView().findViewById<EditText>(R.id.add_todo_title)?.text.toString(),
                    requireView().findViewById<EditText>(R.id.add_todo_detail)?.text.toString(),
                    requireView().findViewById<TextView>(R.id.add_todo_date)?.text.toString()
                )
            }
        }



    }

    override fun showPrograss() {
        // view is null once the fragment's view is destroyed, and then this call does nothing.
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    /**
     * Toasts the message, tells the listener first, then dismisses the dialog.
     */
    override fun showServerSuccessResponse(message: String) {
        view?.findViewById<EditText>(R.id.add_todo_title)?.let { it.showToast(message) }
        listener?.dissmissAddDialog()
        dialog?.dismiss()
    }

    /**
     * The dialog stays open after an error, so the user can change the input and submit again.
     */
    override fun showServerErrorResponse(message: String) {
        view?.findViewById<EditText>(R.id.add_todo_title)?.let { it.showToast(message) }

    }
    /**
     * The fragment implements DismissListener, so it is told when the dialog closes.
     */
    fun setCallBack(listener: ToDoFragment) {
        // Held until replaced; if it was never set, success only dismisses the dialog.
        this.listener = listener

    }

    /**
     * Implemented by the dialog's owner, which is told when a to-do has been added.
     */
    interface DismissListener {
        fun dissmissAddDialog()
    }
}
