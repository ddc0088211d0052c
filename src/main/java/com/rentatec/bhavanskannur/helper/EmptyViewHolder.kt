package com.rentatec.bhavanskannur.helper

import android.view.View
import com.rentatec.bhavanskannur.ui.base.BaseViewHolder

/**
 * The single row a list shows when it has no items; item_empty_view carries its own text, so
 * there is nothing to bind or reset.
 */
class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Nothing is bound, so there is nothing to reset on recycle.
     */
    override fun clear() {
    }
}
