package easing

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Easing curves picked by kind: 1 is fast-out-slow-in (the finishing slide of the back
 * animations); any other kind is linear.
 */
class AnimationEase(val kind: Int) : Interpolator {
    private val fastOutSlowIn = FastOutSlowInInterpolator()

    override fun getInterpolation(input: Float): Float = when (kind) {
        1 -> fastOutSlowIn.getInterpolation(input)
        else -> input
    }
}
