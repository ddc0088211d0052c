/*
 * Implements the profile presenter contract by holding only its view.
 */
package com.rentatec.bhavanskannur.ui.profile

class ProfilePresenter(override val view: ProfileContract.View):ProfileContract.Presenter{
}
