package com.rentatec.bhavanskannur.ui.base

/**
 * Presenter bound to a view of type V; both lifecycle hooks default to doing nothing.
 */
interface BasePresenter<V : BaseView> {

    val view: V?

    /** Called when the activity/fragment starts */
    fun subscribe() {}

    /** Called when the activity/fragment stops */
    fun unSubscribe() {

    }
}
