package animext

import android.animation.Animator
import app.camera.layout2.AnimatorEndListener

/** Runs onEnd once animator ends (also after a cancel, as Android ends cancelled animations). */
fun addEndListener(animator: Animator, onEnd: () -> Unit) {
    animator.addListener(AnimatorEndListener(onEnd, 0))
}
