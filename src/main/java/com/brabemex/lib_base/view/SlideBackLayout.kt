/*
 * A FrameLayout built without a Context whose viewEnabled flag governs touch interception. While
 * the flag is false, onInterceptTouchEvent returns false, so touches pass on to the children.
 */
package com.brabemex.lib_base.view

import android.view.MotionEvent
import android.widget.FrameLayout

internal class SlideBackLayout protected constructor() : FrameLayout(null) {

    var viewEnabled = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        throw UninitializedPropertyAccessException("lateinit property viewDragHelper has not been initialized")
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.viewEnabled) {
            throw NullPointerException()
        } else {
            false
        }
    }

    override fun  computeScroll() {
        throw UninitializedPropertyAccessException("lateinit property viewDragHelper has not been initialized")
    }

}
