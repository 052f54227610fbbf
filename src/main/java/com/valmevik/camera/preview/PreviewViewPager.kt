/*
 * A ViewPager whose touch handlers catch any exception thrown by the base class and report the
 * event as unhandled. Its one-argument setCurrentItem always switches pages without the scroll
 * animation.
 */
package com.valmevik.camera.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class PreviewViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false after an exception means this pager does not take the gesture from its
        // children.
        return try {
            super.onInterceptTouchEvent(event)
        } catch (e: Exception) {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(event)
        } catch (e: Exception) {
            false
        }
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }
}
