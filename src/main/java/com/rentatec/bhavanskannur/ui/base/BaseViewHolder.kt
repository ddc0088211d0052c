package com.rentatec.bhavanskannur.ui.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Records the bound position and resets item state before subclasses fill in new data.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Get Current Position of ViewHolder
     */
    var currentPosition = 0
        private set

    /**
     * Call-Back called on every bind to reset the ViewHolder
     */
    protected abstract fun clear()

    /**
     * Call-Back need to be called on Binding ViewHolder
     */
    open fun onBind(position: Int) {
        // Position is stored before clear runs, so clear can already read the new currentPosition.
        currentPosition = position
        clear()
    }
}
