package app.camera.ui

import android.animation.ValueAnimator
import com.valmevik.camera.camera.view.CameraPreviewView

/**
 * The preview's shot-button ring animators: 0 the self-timer countdown, 1 the time-lapse ring,
 * 2 the light-trail exposure ring.
 */
class ShotAnimatorUpdateListener(
    private val view: CameraPreviewView,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> CameraPreviewView.onCountDownUpdate(view, animation)
            1 -> CameraPreviewView.onShotProgressFraction(view, animation)
            else -> CameraPreviewView.onLightTrailProgress(view, animation)
        }
    }
}
