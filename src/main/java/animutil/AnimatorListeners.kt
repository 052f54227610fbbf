package animutil

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs [onEnd] once this animator has ended (also after a cancel, as Animator reports an end then). */
fun Animator.attachListener(onEnd: () -> Any?) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }
    })
}
