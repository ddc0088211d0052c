package com.rentatec.bhavanskannur.ui.classtest.upload

import com.rentatec.bhavanskannur.ui.base.BasePresenter

/**
 * Holds the view only; the upload is sent from the activity, which receives its progress.
 */
class UploadClassTestPresenter(override val view: UploadClassTestContract.View) :
    BasePresenter<UploadClassTestContract.View>, UploadClassTestContract.Presenter
