// Stand-in for Fragment Animations' MoveAnimation (com.labo.kaji.fragmentanimations), written for this app.
package com.labo.kaji.fragmentanimations

import android.view.animation.Animation
import android.view.animation.TranslateAnimation

private const val SELF = Animation.RELATIVE_TO_SELF

/** Slides the view one view-size in [direction]: entering, it comes in from the opposite side; leaving, it goes out that way. */
class MoveAnimation private constructor(fromX: Float, toX: Float, fromY: Float, toY: Float) :
    TranslateAnimation(SELF, fromX, SELF, toX, SELF, fromY, SELF, toY) {

    companion object {
        const val UP = 1
        const val RIGHT = 2
        const val DOWN = 3
        const val LEFT = 4

        @JvmStatic
        fun create(direction: Int, enter: Boolean, duration: Long): MoveAnimation {
            val (dx, dy) = when (direction) {
                UP -> 0f to -1f
                DOWN -> 0f to 1f
                LEFT -> -1f to 0f
                else -> 1f to 0f
            }
            val animation = if (enter) MoveAnimation(-dx, 0f, -dy, 0f) else MoveAnimation(0f, dx, 0f, dy)
            animation.duration = duration
            return animation
        }
    }
}
