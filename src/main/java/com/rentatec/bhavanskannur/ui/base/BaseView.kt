package com.rentatec.bhavanskannur.ui.base

/**
 * Common view contract; closePage defaults to a no-op so views override it only when needed.
 */
interface BaseView {

    /**
     * Call-Back need to be called on Page(Activity or Fragment or BottomSheetDialog or DialogBox etc.)
     * finished
     */
    fun closePage() {

    }
}
