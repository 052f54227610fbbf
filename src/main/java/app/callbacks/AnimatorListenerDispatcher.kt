/*
 * Lets one listener class serve several animations: the integer kind, fixed at construction, picks
 * what onAnimationEnd does with target, and the cancel, repeat and start callbacks only defer to
 * the adapter's default.
 */
package app.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.valmevik.camera.preview.PopPreViewView
import popup.PopupViewHolder

// Routes animator callbacks to the target selected by kind.
class AnimatorListenerDispatcher(val kind: Int, val target: Any?) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (kind) {
            // Kind 1 makes the target view visible when the animation ends; a null target is
            // skipped.
            1 -> (target as View?)?.setVisibility(View.VISIBLE)
            4 -> {
                super.onAnimationEnd(animation)
                // Kinds 4 and 15 require target to be of the cast type, and hide their view as
                // INVISIBLE so it keeps its layout space; they do nothing when that view is null.
                val view = (target as PopupViewHolder).popupView.M
                if (view != null) {
                    view.visibility = View.INVISIBLE
                }
            }
            15 -> {
                super.onAnimationEnd(animation)
                val view = target as PopPreViewView
                if (view.customView != null) {
                    val customView = view.customView!!
                    customView.visibility = View.INVISIBLE
                }
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            else -> super.onAnimationStart(animation)
        }
    }
}
