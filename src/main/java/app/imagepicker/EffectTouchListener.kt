/*
 * Routes touch events from several kinds of view through one OnTouchListener, with the
 * constructor's mode picking which type the target is cast to. In mode 0 the listener forwards
 * touches on an EffectEditView to the last active seekbar, or else claims horizontal drags. In
 * mode 4 it handles PhotoEditActivity gestures: it drags or taps to move the HSL colour picker, or
 * taps to set a focus point on an AI mask. Time and position recorded at touch-down tell taps from
 * drags. Most branches return false, so the view still gets the event.
 */
package app.imagepicker

import android.graphics.PointF
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import anim.PropertyValue
import app.camera.paramadjust.ParamAdjustAction
import app.frame.MaskBitmaps
import app.photoedit.getDisplayImageView2
import app.photoedit.updateFocusPoint
import app.util4.AppUtil
import app.util5.distance
import app.util5.normalized as normalize
import app.util6.sizeRotated
import com.brabemex.lib_base.view.scaleview.HorizontalScaleScrollView2
import com.brabemex.lib_base.view.scaleview.VerticalScaleScrollView
import com.google.android.material.search.SearchView
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.CropHorizontalScrollView
import com.valmevik.camera.edit.view.preset.EffectEditView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import view.bitmap.animateAll
import view.bitmap.getPointerPoint
import view.bitmap.getRawPoint

/**
 * The mode must match the runtime type of target, otherwise the cast in that branch throws
 * ClassCastException. Mode 2 and any unlisted value fall to the CropHorizontalScrollView branch.
 */
class EffectTouchListener(private val target: KeyEvent.Callback, private val mode: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {

        when (mode) {

            0 -> {
                val target = target as EffectEditView
                val isThisTouchToChild = false
                AppUtil.logDebug(target.TAG, "onTouchEvent isThisTouchToChild: " + isThisTouchToChild + " lastTouchSeekbar: " + (target.refresh != null))
                val refresh = target.refresh
                // EffectEditTouchHandler.onSeekProgress sets refresh. While it is non-null, every
                // event goes to that seekbar and is consumed here.
                if (refresh != null) {
                    refresh.onTouchEvent(event)
                    return true
                } else {
                    AppUtil.logDebug(target.TAG, "onTouchEvent " + event.action)
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // This down point is the reference for the offset measured on each
                            // later move.
                            target.lastTouchPoint = event.getRawPoint()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val pt: PointF = event.getRawPoint()
                            val lastTouchPoint = target.lastTouchPoint
                            // offset of the current point from the last touch-down point
                            val relative = PointF(pt.x, pt.y)
                            relative.offset(-lastTouchPoint.x, -lastTouchPoint.y)
                            val point = relative.normalize()
                            AppUtil.logDebug(target.TAG, "onTouchEvent ACTION_MOVE: $point")
                            // Only moves whose normalized offset is more horizontal than vertical
                            // are consumed. For example, (40, -10) returns true, while a mostly
                            // vertical drag falls through to false.
                            if (Math.abs(point.x) > Math.abs(point.y)) {
                                return true
                            }
                        }
                    }

                }

                // Down events, vertical or diagonal moves and every other action are left
                // unconsumed.
                return false
            }

            1 -> {
                val target = target as SearchView
                if (target.c()) {
                    target.b()
                }
                // Mode 1 always returns false, so the touch still reaches the view.
                return false
            }

            3 -> {
                // The split-tone page decides whether the event is consumed.
                return SplitTonePageView.handleTouchEvent(target as SplitTonePageView, event)
            }

            4 -> {
                val activity = target as PhotoEditActivity
                when (event.action) {

                    MotionEvent.ACTION_DOWN -> {
                        // HSL adjust mode takes priority over focus tapping. Touch-down stamps the
                        // time and point used for the tap test on release, and cancels any
                        // viewHelper callback posted by an earlier release.
                        if (activity.hslAdjustView != null) {
                            activity.lastUpdateTime = System.currentTimeMillis()
                            activity.lastTouchPoint = event.getRawPoint()
                            activity.hslColorPicker.removeCallbacks(activity.hslColorPicker.viewHelper)
                        } else if ((activity.filterManager.getAiAdjustInfo().maskBitmaps as MaskBitmaps).hasResultBitmap()) {
                            activity.lastAuxTime = System.currentTimeMillis()
                            activity.lastFocusPoint = event.getRawPoint()
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val pt = event.getPointerPoint(0)
                        if (activity.hslAdjustView != null) {
                            // A drag cancels the pending callbacks and any running picker
                            // animation, so the picker follows the finger only.
                            activity.hslColorPicker.removeCallbacks(activity.hslColorPicker.viewHelper)
                            activity.hslColorPicker.removeCallbacks(activity.delayedRunnable)
                            activity.animatorSet?.cancel()
                            // Moves within 120 ms of lastUpdateTime are ignored, so a quick tap
                            // does not also drag the picker.
                            if (System.currentTimeMillis() - activity.lastUpdateTime > 120) {
                                activity.updateHslPickerAt(pt, true)
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        val pt = event.getPointerPoint(0)
                        if (activity.hslAdjustView != null) {
                            // a short tap moves the color picker to the tapped point
                            if (event.getRawPoint().distance(activity.lastTouchPoint) < 100 && System.currentTimeMillis() - activity.lastUpdateTime < 100) {
                                // The targets centre the picker on pt. With a picker size of 60
                                // and pt.x of 200, translationX animates to 170.
                                val bS = arrayOf(
                                    PropertyValue(
                                        "translationX",
                                        activity.hslColorPicker.getTranslationX(),
                                        pt.x - (AppUtil.appDimen(R.dimen.hsl_color_picker_view_size) / 2.0f)
                                    ),
                                    PropertyValue(
                                        "translationY",
                                        activity.hslColorPicker.getTranslationY(),
                                        pt.y - (AppUtil.appDimen(R.dimen.hsl_color_picker_view_size) / 2.0f)
                                    )
                                )

                                activity.hslColorPicker.removeCallbacks(activity.delayedRunnable)

                                // The scale animation is stopped and the display region collapsed
                                // to 0 before the picker moves.
                                activity.hslColorPicker.apply {
                                    scaleAnimator?.cancel()
                                    displayRegionScale = 0f
                                    invalidate()
                                }

                                // Cancelling the previous set first leaves only one move animation
                                // running. The new one runs for 200 ms.
                                activity.animatorSet?.cancel()
                                activity.animatorSet =
                                    activity.hslColorPicker.animateAll(bS, 200L, ParamAdjustAction(2, activity, pt))

                            } else {
                                activity.hslColorPicker.removeCallbacks(activity.hslColorPicker.viewHelper)
                                // Removing before posting keeps a single viewHelper pending, 1000
                                // ms after the last release.
                                activity.hslColorPicker.postDelayed(activity.hslColorPicker.viewHelper, 1000);
                                activity.hslAdjustView?.apply {
                                    showPercent = false
                                    // The current hslData becomes the new baseline before the
                                    // views are refreshed.
                                    originalData.set(hslData)
                                    updateViews()
                                }

                            }
                        } else {
                            if ((activity.filterManager.getAiAdjustInfo().maskBitmaps as MaskBitmaps).hasResultBitmap()) {
                                // This uses the same tap test as the HSL branch, measured against
                                // the focus down point and time.
                                if (event.getRawPoint().distance(activity.lastFocusPoint) < 100 && System.currentTimeMillis() - activity.lastAuxTime < 100) {
                                    val TAG = PhotoEditActivity.TAG

                                    val originalBitmap = activity.originalBitmap
                                    if (originalBitmap != null) {
                                        try {
                                            val originalSize =
                                                originalBitmap.sizeRotated(activity.imageOrientation)
                                            val sourceCoord =
                                                activity.getDisplayImageView2()
                                                    .viewToSourceCoord(pt)
                                            sourceCoord?.let {
                                                AppUtil.logDebug(
                                                    TAG,
                                                    "onFocusApertureTapSelect, sourceCoord ${it.x} ${it.y} imageSize ${originalSize.width} ${originalSize.height}"
                                                )
                                                // The source coordinate is divided by the size of
                                                // the bitmap after rotation by imageOrientation. For
                                                // example, (1500, 1000) in a 3000x2000 image gives
                                                // (0.5, 0.5).
                                                val normalizedX =
                                                    sourceCoord.x / originalSize.width
                                                val normalizedY =
                                                    sourceCoord.y / originalSize.height
                                                AppUtil.logDebug(
                                                    TAG,
                                                    "onFocusApertureTapSelect, normalizedX $normalizedX normalizedY $normalizedY"
                                                )
                                                activity.updateFocusPoint(normalizedX, normalizedY)
                                            }

                                            // This runs even when viewToSourceCoord returned null,
                                            // in which case the focus point is not updated.
                                            activity.showFocusViewAtPoint(pt)
                                        } catch (e: Throwable) {
                                            // Any failure in this block is logged as a point
                                            // outside the image. The focus view is then not shown
                                            // if the failure happened earlier in the block.
                                            com.bumptech.glide.c_2.a_4.C(5, "$TAG - onTouchEvent, pt is out of image")
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                // Mode 4 never consumes the event.
                return false
            }

            5 -> {
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        (target as HorizontalScaleScrollView2).scrollListener?.onScroll()
                    }
                    else -> {}
                }
                return false
            }

            6 -> {
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        (target as VerticalScaleScrollView).scrollListener?.onScroll()
                    }
                    else -> {}
                }
                return false
            }

            else -> {
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        (target as CropHorizontalScrollView).scrollListener?.onScroll()
                    }
                    else -> {}
                }
                return false
            }

        }

    }
}
