/*
 * Holds the message menu's view reference and adds no behaviour of its own.
 */
package com.rentatec.bhavanskannur.ui.message

import com.rentatec.bhavanskannur.ui.base.BasePresenter

class MessagePresenter(
    override val view: MessageContract.View
) : BasePresenter<MessageContract.View>, MessageContract.Presenter
