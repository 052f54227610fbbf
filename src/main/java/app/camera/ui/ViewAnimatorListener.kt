/*
 * Runs one end-of-animation action on a view, chosen by mode: 0 clears a focus view's touching
 * flag, 1 zeroes the viewfinder's X and Y rotation, 2 restores the shot button's inner circle, and
 * any other mode hides a photo-edit focus view. Start, repeat and cancel do nothing.
 */
package app.camera.ui

import android.animation.Animator
import android.view.View
import com.valmevik.camera.camera.view.CameraFocusView
import com.valmevik.camera.camera.view.CameraPreviewView
import com.valmevik.camera.camera.view.ShotButton
import com.valmevik.camera.edit.view.PhotoEditFocusView

class ViewAnimatorListener(val view: View, val mode: Int) : Animator.AnimatorListener {
    /**
     * The view must have the type that the mode casts to, or this throws ClassCastException.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> (view as CameraFocusView).touching = false
            1 -> {
                val preview = view as CameraPreviewView
                CameraPreviewView.viewFinderOf(preview).rotationX = 0f
                CameraPreviewView.viewFinderOf(preview).rotationY = 0f
            }
            2 -> (view as ShotButton).animateInnerCircleScaleToNormal()
            else -> (view as PhotoEditFocusView).visibility = View.GONE
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }
}
