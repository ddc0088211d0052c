/*
 * Holds the intro view and forwards subscribe and unSubscribe to BasePresenter's default
 * implementations, adding nothing else.
 */
package com.rentatec.bhavanskannur.ui.login.intro

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class IntroPresenter(override val view: IntroContract.View) : BasePresenter<IntroContract.View>,
    IntroContract.Presenter {
    override fun subscribe() = super<BasePresenter>.subscribe()
    override fun unSubscribe() = super<BasePresenter>.unSubscribe()


}
