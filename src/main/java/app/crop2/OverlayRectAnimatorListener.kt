/*
 * Animator listener that moves the overlay's crop rectangle from startRect by each edge's delta
 * times the animated fraction, then refreshes and redraws the overlay.
 */
package app.crop2

import android.animation.ValueAnimator
import android.graphics.RectF
import app.util4.AppUtil
import com.valmevik.camera.edit.view.crop.OverlayView

class OverlayRectAnimatorListener(
    private val overlay: OverlayView,
    private val startRect: RectF,
    private val deltaLeft: Float,
    private val deltaTop: Float,
    private val deltaRight: Float,
    private val deltaBottom: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Throws ClassCastException unless the animator yields Float values.
        val fraction = animation.animatedValue as Float
        AppUtil.logDebug("OverlayView", "animateToFitCropViewRect fraction $fraction")
        // Left 100 with deltaLeft -40 at fraction 0.5 gives 80.
        overlay.cropViewRect.set(
            startRect.left + deltaLeft * fraction,
            startRect.top + deltaTop * fraction,
            startRect.right + deltaRight * fraction,
            startRect.bottom + deltaBottom * fraction
        )
        AppUtil.logDebug("OverlayView", "animateToFitCropViewRect mCropViewRect " + overlay.cropViewRect)
        overlay.refreshCropViewRect()
        overlay.postInvalidate()
    }
}
