package view.bitmap

import android.animation.AnimatorSet
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import anim.PropertyValue

// ImageViewUtils' helpers in the receiver form the editor's touch handler calls them in.

/** The event's raw (screen) point. */
fun MotionEvent.getRawPoint(): PointF = ImageViewUtils.getRawPoint(this)

/** The point of pointer [pointerIndex] in the view's coordinates. */
fun MotionEvent.getPointerPoint(pointerIndex: Int): PointF = ImageViewUtils.getPointerPoint(this, pointerIndex)

/** Animates every value on this view together for [timeMills] ms, then runs [endAction]. */
fun View.animateAll(values: Array<PropertyValue>, timeMills: Long, endAction: Function0<*>): AnimatorSet =
    ImageViewUtils.animateAll(this, values, timeMills, endAction)
