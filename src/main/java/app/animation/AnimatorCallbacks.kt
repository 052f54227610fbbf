package app.animation

import android.animation.Animator

/**
 * An animator listener made of three actions: [onStart] when the animation starts, [onEnd] when it
 * ends, [onCancel] when it is cancelled (the camera container's slide-in checks its camera view at
 * each step). Repeats do nothing.
 */
class AnimatorCallbacks(
    private val onStart: () -> Any?,
    private val onEnd: () -> Any?,
    private val onCancel: () -> Any?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        onStart()
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
        onCancel()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
