/*
 * A ViewPager that, when the parent leaves its height open, sizes itself to its tallest page
 * instead of filling the space offered. Both constructors register a page-selection listener that
 * calls requestLayout, so onMeasure runs again after every page change.
 */
package com.rentatec.bhavanskannur.helper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager : ViewPager {

  constructor(context: Context) : super(context) {
    initPageChangeListener()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initPageChangeListener()
  }

  // Re-measure whenever the page changes so the height follows the content
  private fun initPageChangeListener() {
    this.addOnPageChangeListener(object : SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        requestLayout()
      }
    })
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpece: Int) {
    var heightMeasureSpec = heightMeasureSpece
    var mode = MeasureSpec.getMode(heightMeasureSpec)
    // Only UNSPECIFIED or AT_MOST heights are rewritten, and an EXACTLY height from the parent is
    // passed through unchanged.
    if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      var maxh = 0
      for (i in 0 until childCount) {
        var child = getChildAt(i)
        child.measure(
          widthMeasureSpec,
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        if (child.getMeasuredHeight() > maxh) {
          maxh = child.getMeasuredHeight()
        }
      }
      // With pages measuring 120 and 300 px, the spec becomes EXACTLY 300. With no children it
      // becomes EXACTLY 0.
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxh, MeasureSpec.EXACTLY)
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }
}
