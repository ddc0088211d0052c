/*
 * Shows the login form, checks that both fields are filled in, and passes the credentials with
 * ApiEndPoint.BASE_URL to a presenter that Koin injects with this fragment as its view. The
 * presenter calls back into the view methods to show or hide the progress bar, show error
 * snackbars, or hand over the signed-in user and student list. On success the fragment saves them
 * through SharedPrefManager and asks the host activity, which must implement OnFinishListener, to
 * go to the main screen.
 */
package com.rentatec.bhavanskannur.ui.login.loginview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.model.login.Student
import com.rentatec.bhavanskannur.data.model.login.User
import com.rentatec.bhavanskannur.data.network.ApiEndPoint
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterFragment
import com.rentatec.bhavanskannur.utils.AppConstants
import com.rentatec.bhavanskannur.utils.showSnackeBar
import com.labo.kaji.fragmentanimations.MoveAnimation
import com.tapadoo.alerter.Alerter
import kotlinx.android.synthetic.main.fragment_login.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LoginFragment : BasePresenterFragment<LoginViewContract.Presenter>(), LoginViewContract.View {

    private val preferences by inject<SharedPrefManager>()
    /**
     * Koin builds the presenter lazily with this fragment as its parameter, so every presenter
     * callback lands on this view.
     */
    override val presenter: LoginViewContract.Presenter by inject { parametersOf(this) }
    /**
     * Set in onAttach and cleared in onDetach, so a success that arrives after detach stores the
     * data but skips navigation.
     */
    private var listener: OnFinishListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation = if (enter) MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION) else MoveAnimation.create(MoveAnimation.LEFT, enter, AppConstants.DURATION)

    /**
     * Runs from onViewCreated because the synthetic view references need the inflated layout. The
     * connectivity check only warns and does not disable the button.
     */
    override fun setUp() {
        checkConnectivity()
        login_btn?.setOnClickListener {
            when {
                // Only an exactly empty field is rejected, and spaces count as input. The email is
                // checked first, so only one message shows at a time.
                user_email?.text.toString() == "" -> showValidation(R.string.enter_username)
                user_password?.text.toString() == "" -> showValidation(R.string.enter_password)
                else -> checkLogin(user_email?.text.toString(),user_password?.text.toString())
            }
        }
    }

    private fun checkLogin(username: String, password: String) {
        presenter.onClickLoginBtn(username,password, ApiEndPoint.BASE_URL)
    }

    /**
     * The snackbar is anchored on the email field whichever field failed.
     */
    override fun showValidation(msg: Int) {
        user_email?.showSnackeBar(msg)
    }

    /**
     * The first student becomes the default. For example, with students [A, B], A's id, name,
     * class and URLs are stored. With an empty list the defaults are blanked and the class type is
     * set to -1.
     */
    override fun storeUserDetails(user: User, students: ArrayList<Student>) {
        preferences.setLogin(user.access_token,user.type,user.user_name,user.password,students)
        if (students.size > 0){
            preferences.setDefaultStudent(students[0].id,students[0].name,students[0].current_class,students[0].img_url,students[0].class_type,students[0].base_url)
        } else {
            preferences.setDefaultStudent("","","","",-1,"")
        }
        listener?.goToMain()
    }

    override fun showServerErrorResponse(message: String?) {
        // A null server message shows an empty snackbar.
        user_email?.showSnackeBar(message ?: "")
    }

    private fun checkConnectivity() {
        // The banner appears only when no network is reported.
        if (ValidCheckHelper(requireContext()).isNetworkAvailable()) {} else Alerter.create(requireActivity())
            .setTitle("No Internet Connection").setText("Please Turn On Your Internet Connection")
            .setBackgroundColorRes(R.color.colorError).enableVibration(true).setIcon(R.drawable.ic_cry).show()
    }

    override fun showPrograss() {
        progress_bar?.visibility = View.VISIBLE
    }

    override fun hidePrograss() {
        progress_bar?.visibility = View.GONE
    }

    /**
     * The host activity must implement this to receive the move to the main screen after a
     * successful login.
     */
    interface OnFinishListener {
        fun goToMain()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that doesn't implement OnFinishListener throws at once, so a
        // wrong host fails before any login attempt.
        listener = if (context is OnFinishListener) context else throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
       fun newInstance() = LoginFragment()
    }
}
