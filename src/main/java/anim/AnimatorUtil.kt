package anim

import android.animation.Animator
import app.camera.layout2.AnimatorEndListener

/** Animator helpers for the camera views. */
object AnimatorUtil {
    /** Runs action once the animator ends (also after a cancel, as Android ends cancelled animators). */
    @JvmStatic
    fun doOnEnd(animator: Animator, action: () -> Unit) {
        animator.addListener(AnimatorEndListener(action, 0))
    }
}
