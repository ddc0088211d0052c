package com.rentatec.bhavanskannur.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.rentatec.bhavanskannur.R

/**
 * Swipe a row to the left to delete it; the red background and bin icon show under the row as it
 * slides. Subclasses decide what onSwiped removes.
 */
abstract class SwipeToDeleteCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val background = ColorDrawable(ContextCompat.getColor(context, R.color.colorError))
    private val deleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete)!!

    /**
     * No drag directions are given, so rows are never moved.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // dX is negative on a left swipe; with right at 1080 and dX at -200, the red strip spans
        // 880 to 1080.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)

        // The same gap from the top and from the right edge; e.g. a height of 160 and an icon of
        // 48 give 56.
        val margin = (itemView.height - deleteIcon.intrinsicHeight) / 2
        val top = itemView.top + margin
        val right = itemView.right - margin
        deleteIcon.setBounds(right - deleteIcon.intrinsicWidth, top, right, top + deleteIcon.intrinsicHeight)
        // The icon shows only once the row has moved far enough to uncover it
        if (-dX > margin + deleteIcon.intrinsicWidth) deleteIcon.draw(c)

        // Called last so the row is drawn over the background already painted.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
