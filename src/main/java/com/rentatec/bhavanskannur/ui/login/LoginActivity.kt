/*
 * Hosts the login flow. If a login flag is stored, the user goes straight to the main screen.
 * Otherwise an intro fragment is shown first, and its start button swaps in the login fragment.
 * The fragments report back through the two listener interfaces this activity implements, and the
 * login fragment's finish callback, goToMain, opens the main screen. The presenter and preferences
 * are both supplied by Koin.
 */
package com.rentatec.bhavanskannur.ui.login

import android.os.Bundle
import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.data.preference.SharedPrefManager
import com.rentatec.bhavanskannur.helper.ValidCheckHelper
import com.rentatec.bhavanskannur.ui.base.BasePresenterActivity
import com.rentatec.bhavanskannur.ui.login.intro.IntroFragment
import com.rentatec.bhavanskannur.ui.login.loginview.LoginFragment
import com.rentatec.bhavanskannur.utils.ActivityMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tapadoo.alerter.Alerter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LoginActivity : BasePresenterActivity<LoginContract.Presenter>(), LoginContract.View,
IntroFragment.OnFragmentInteractionListener, LoginFragment.OnFinishListener
{

    // Resolved lazily by Koin, with this activity passed in as the presenter's view.
    override val presenter: LoginContract.Presenter by inject { parametersOf(this) }
    private val preference: SharedPrefManager by inject()


    override fun closePage() {
        super.closePage()
    }

    override fun onResume() {
        super.onResume()
        // The action bar is hidden again on each of resume, pause and stop.
        supportActionBar?.hide()
    }

    override fun onStop() {
        super.onStop()
        supportActionBar?.hide()
    }

    override fun onPause() {
        super.onPause()
        supportActionBar?.hide()
    }

    // Runs after onCreate. A stored login flag sends the user to the main screen and finishes this
    // activity, so the intro added in setUp is only built when the flag is false.
    override fun onStart() {
        super.onStart()
        if (preference.loginStatus){
            ActivityMediator.startMainActivity(this)
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setUp()
    }

    override fun setUp() {


        FirebaseCrashlytics.getInstance().log("user = ${preference.userName}")
        if (!preference.loginStatus){
            checkConnectivity()
            // Putting the intro on the back stack gives an entry count of one, which onBackPressed
            // checks.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.login_container, IntroFragment())
            transaction.addToBackStack(null)
            transaction.commit()
        }


    }

    private fun checkConnectivity(){
        try {
            if (!ValidCheckHelper(this).isNetworkAvailable){
                ValidCheckHelper(this).vibrate(this, 500)
                Alerter.create(this)
                    .setTitle("No Internet Connection")
                    .setText("Please Turn On Your Internet Connection")
                    .setBackgroundColorRes(R.color.colorError)
                    .enableVibration(true)
                    .setIcon(R.drawable.ic_cry)
                    .show()
            }
        }catch (ex: Exception){

        }

    }

    override fun onBackPressed() {
        // With only the intro entry left, the activity finishes instead of popping back to an
        // empty container.
        if (supportFragmentManager.backStackEntryCount == 1)
            finish()
        super.onBackPressed()
    }


    override fun onGetStartClicked() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.login_container, LoginFragment.newInstance())
        transaction.addToBackStack(null)
        transaction.commit()
    }


    override fun goToMain() {
        ActivityMediator.startMainActivity(this)
        finish()
    }


}
