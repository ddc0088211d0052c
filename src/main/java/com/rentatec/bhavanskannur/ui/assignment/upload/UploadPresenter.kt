/*
 * Presenter for the upload screen that only holds the view given to it.
 */
package com.rentatec.bhavanskannur.ui.assignment.upload

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class UploadPresenter(override val view: UploadContract.View) : BasePresenter<UploadContract.View>, UploadContract.Presenter {


}
