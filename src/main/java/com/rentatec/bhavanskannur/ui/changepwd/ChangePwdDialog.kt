/*
 * Dialog that collects old, new and repeated passwords and hands them to a Koin-injected
 * presenter, which gets this dialog as its view. onViewCreated calls setUp, which wires the
 * button. The presenter then calls back to toggle the progress bar. On success it shows a toast
 * and closes the dialog; on error it shows a snackbar and leaves the dialog open for another try.
 */
package com.rentatec.bhavanskannur.ui.changepwd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.base.BaseDialogFragment
import com.rentatec.bhavanskannur.utils.showSnackeBar
import com.rentatec.bhavanskannur.utils.showToast
import kotlinx.android.synthetic.main.change_pwd_dialog.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ChangePwdDialog : BaseDialogFragment<ChangePwdContract.Presenter>(),ChangePwdContract.View {

    /**
     * parametersOf(this) supplies this dialog as the presenter's constructor view; the presenter
     * is only created when first accessed.
     */
    override val presenter: ChangePwdContract.Presenter by inject { parametersOf(this) }

    override fun onResume() {
        super.onResume()

        // Stretches the dialog window to full screen width while the height follows the layout's
        // content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.change_pwd_dialog, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun setUp() {
        view?.findViewById<TextView>(R.id.change_pwd_btn)?.setOnClickListener {
            // Fields are checked in the order old, new, repeat, and only the first empty one gets
            // a snackbar. Only a truly empty string stops the request, so a field holding just
            // spaces passes.
            if (old_pwd?.text.toString()==""){
                old_pwd.showSnackeBar("Please Enter Your Old Password")
            }else if (new_pwd?.text.toString()==""){
                new_pwd.showSnackeBar("Please Enter New Password")
            }else if (repeat_pwd?.text.toString()==""){
                repeat_pwd.showSnackeBar("Please Enter New Password Again")
            }else{
                // The dialog never compares new and repeat; all three texts go to the presenter
                // exactly as typed.
                presenter.changePwd(old_pwd?.text.toString(),new_pwd?.text.toString(),repeat_pwd?.text.toString())
            }
        }
    }

    override fun showPrograss() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility= View.VISIBLE
    }

    override fun hidePrograss() {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility= View.GONE
    }

    override fun showServerSuccessResponse(message: String) {
        // The toast is raised from the old-password field before dismissing, while that view is
        // still attached.
        view?.findViewById<EditText>(R.id.old_pwd)?.showToast(message)
        dialog?.dismiss()
    }

    override fun showServerErrorResponse(message: String) {
        // Unlike success, an error leaves the dialog open so the user can edit the fields and
        // press the button again.
        view?.findViewById<EditText>(R.id.old_pwd)?.showSnackeBar(message)
    }
}
