/*
 * Holds the login view and forwards subscribe and unSubscribe to BasePresenter's default
 * implementations, adding nothing else.
 */
package com.rentatec.bhavanskannur.ui.login

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class LoginPresenter(override val view: LoginContract.View) :
    BasePresenter<LoginContract.View>, LoginContract.Presenter
{

    override fun subscribe() = super<BasePresenter>.subscribe()
    override fun unSubscribe() =  super<BasePresenter>.unSubscribe()


}
