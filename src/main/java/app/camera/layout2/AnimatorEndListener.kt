package app.camera.layout2

import android.animation.Animator

// Runs the callback once the animation ends; the other events are ignored.
class AnimatorEndListener(
    val action: () -> Unit,
    val variant: Int,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * This also runs after a cancel, because Android calls onAnimationEnd once a cancelled
     * animation stops.
     */
    override fun onAnimationEnd(animation: Animator) {
        action()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
