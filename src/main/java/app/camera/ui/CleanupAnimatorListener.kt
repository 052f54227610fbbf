/*
 * Animator listener that, when the animation ends, detaches every listener from the animator,
 * itself included. Cancel, repeat and start do nothing.
 */
package app.camera.ui

import android.animation.Animator

/**
 * 动画结束时移除所有监听
 */
class CleanupAnimatorListener() : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        animation.removeAllListeners()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
