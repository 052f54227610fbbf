package flip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.valmevik.camera.edit.activity.PhotoEditActivity

/**
 * The end of the editor's flip animation (kind 1, from flipImage): the view turns back to scale 1
 * and the preview is rendered again with imageCropManager's new flip.
 */
class FlipAnimatorListener(
    private val horizontal: Boolean,
    private val view: View,
    private val activity: PhotoEditActivity,
    val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (horizontal) view.scaleX = 1f else view.scaleY = 1f
        activity.doPreviewProcess(null)
    }
}
