/*
 * Extends SubsamplingScaleImageView. It passes every touch to an optional GestureDetector and
 * reports taps to an Action, using the system touch slop to tell a tap from a drag or a
 * multi-finger gesture. It can also suppress requestLayout through a flag that lives in the
 * companion object, so one setDisableRequest call affects every instance.
 */
package com.valmevik.camera.preview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

import callback.Action

import com.bumptech.glide.c_2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class VLScaleImageView : SubsamplingScaleImageView {

    var gestureDetector: GestureDetector? = null

    var tapListener: Action? = null

    /**
     * Set on ACTION_DOWN, and cleared by a second pointer or by movement beyond the slop. Only a
     * release that still finds it true counts as a tap.
     */
    private var tapCandidate = false
    private var downX = 0f
    private var downY = 0f

    /** The image page's name for [tapListener]: it toggles the exif panel. */
    var exifClickListener: (() -> Unit)?
        get() = tapListener?.let { listener -> { listener() } }
        set(value) {
            // The setter wraps the lambda in an Action. The getter builds a new lambda on every
            // read, so two reads are not the same object.
            tapListener = value?.let { Action(it) }
        }

    companion object {
        /**
         * Shared by all instances, not held per view.
         */
        private var disableRequest = false
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    /**
     * The detector sees every event first. The tap listener fires on a release that ends a tap,
     * not the end of a drag or pinch, before the base class handles it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                tapCandidate = true
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> tapCandidate = false
            MotionEvent.ACTION_MOVE -> {
                // Checked on each axis separately. With a 16 px slop, a drag of 10 px across and
                // 20 px down cancels the tap because 20 > 16.
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (abs(event.x - downX) > slop || abs(event.y - downY) > slop) {
                    tapCandidate = false
                }
            }
            MotionEvent.ACTION_UP -> if (tapCandidate) {
                tapListener?.invoke()
            }
        }

        return super.onTouchEvent(event)
    }

    override fun requestLayout() {
        // Logs every call, whether or not the layout request is passed on.
        c_2.a_4.C(Log.DEBUG, "VLScaleImageView" + " - " + "requestLayout disableRequest " + disableRequest)
        if (!disableRequest) {
            super.requestLayout()
        }
    }

    fun setDisableRequest(disableRequest: Boolean) {
        Companion.disableRequest = disableRequest
        c_2.a_4.C(Log.DEBUG, "VLScaleImageView" + " - " +"setDisableDraw disableRequest $disableRequest")
    }
}
