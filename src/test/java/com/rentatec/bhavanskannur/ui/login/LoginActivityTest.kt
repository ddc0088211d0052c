/*
 * Checks with Robolectric that LoginActivity, once set up, shows IntroFragment in its login
 * container.
 */
package com.rentatec.bhavanskannur.ui.login

import com.rentatec.bhavanskannur.R
import com.rentatec.bhavanskannur.ui.login.intro.IntroFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /**
     * Koin keeps one global context and startKoin refuses to start it twice, so it is stopped
     * after each test before the next application starts it.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun opensIntroFromManifest() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.login_container)
        assertTrue(shown is IntroFragment)
    }
}
