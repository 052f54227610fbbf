/*
 * On each frame, blends startColor toward endColor by the animated fraction and paints the
 * container background; at fraction 0.5 each channel lands at its midpoint.
 */
package app.preview

import android.animation.ValueAnimator
import com.valmevik.camera.preview.PopPreViewView

class ViewAnimationListener(
    private val view: PopPreViewView,
    private val startColor: Int, private val endColor: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val container = view.mPhotoViewContainer ?: return
        val frac = animation.animatedFraction
        val color = view.mArgbEvaluator.evaluate(frac, startColor, endColor)
        container.setBackgroundColor(color as Int)
    }
}
