/*
 * Animates the preview's snapshot image between the source rectangle and the full photo container,
 * in one of two directions. Mode 0 moves and resizes the snapshot back onto `view.rect`, copies
 * the source view's scale type, clears the background and fades the custom view out. Any other
 * mode returns the snapshot to zero offset, sizes it to `mPhotoViewContainer` with FIT_CENTER, and
 * restores `bgColor`. Each branch registers a delayed transition on the snapshot's parent before
 * changing properties, and passes its mode to PreviewTransitionListener for the end of the
 * transition.
 */
package app.preview

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.callbacks.AnimatorListenerDispatcher
import com.lxj.xpopup.util.XPopupUtils
import com.valmevik.camera.preview.PopPreViewView

class AnimationRunnable(
    private val view: PopPreViewView,
    private val mode: Int, // 0 = dismiss, otherwise show
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // SNAPSHOT -> RECT
                val photoView = view.snapshotView!!
                val parent = photoView.parent as ViewGroup

                // Bounds, transform and image-matrix transitions are grouped so that size,
                // translation, scale and scale type all interpolate together over
                // `view.animationDuration`.
                val transition = TransitionSet().apply {
                    setDuration(view.animationDuration.toLong())
                    addTransition(ChangeBounds())
                    addTransition(ChangeTransform())
                    addTransition(ChangeImageTransform())
                    setInterpolator(FastOutSlowInInterpolator())
                    addListener(PreviewTransitionListener(view, 0))
                }
                // This call must come before the property changes below, because it records them
                // as the end state; changes made before it would jump instantly.
                TransitionManager.beginDelayedTransition(parent, transition)

                // Scale is reset to 1 so the final placement comes only from the translation and
                // size set next.
                photoView.scaleX = 1f
                photoView.scaleY = 1f
                val rect = view.rect!!
                // The rect's top-left is used as an offset from the snapshot's layout position, so
                // `rect` and the snapshot must share a coordinate origin.
                photoView.translationX = rect.left.toFloat()
                photoView.translationY = rect.top.toFloat()

                val srcView = view.srcView!!
                // Copying the source's scale type makes the last frame crop like the source, and
                // ChangeImageTransform animates the image matrix toward it.
                photoView.scaleType = srcView.scaleType
                XPopupUtils.setWidthHeight(photoView, rect.width(), rect.height())

                // Animate background to transparent
                view.animateBackgroundColor(Color.TRANSPARENT)

                // Only this dismiss fade attaches an AnimatorListenerDispatcher, so only the
                // dismiss fade reports back through its end callback; a null custom view skips the
                // fade and the callback.
                view.customView?.let {
                    it.animate()
                        .alpha(0f)
                        .setDuration(view.animationDuration.toLong())
                        .setListener(AnimatorListenerDispatcher(15, view))
                        .start()
                }
            }
            else -> {
                // RECT -> SNAPSHOT (Show)
                val photoView = view.snapshotView!!
                val parent = photoView.parent as ViewGroup

                val transition = TransitionSet().apply {
                    setDuration(view.animationDuration.toLong())
                    addTransition(ChangeBounds())
                    addTransition(ChangeTransform())
                    addTransition(ChangeImageTransform())
                    setInterpolator(FastOutSlowInInterpolator())
                    addListener(PreviewTransitionListener(view, 1))
                }
                TransitionManager.beginDelayedTransition(parent, transition)

                photoView.translationX = 0f
                photoView.translationY = 0f
                // FIT_CENTER shows the whole image inside the container-sized bounds set next.
                photoView.scaleType = ImageView.ScaleType.FIT_CENTER
                val container = view.mPhotoViewContainer!!
                XPopupUtils.setWidthHeight(photoView, container.width, container.height)

                // Animate background to view.bgColor
                view.animateBackgroundColor(view.bgColor)

                // This show fade attaches no listener, so its end reports nothing.
                view.customView?.let {
                    it.animate()
                        .alpha(1f)
                        .setDuration(view.animationDuration.toLong())
                        .start()
                }
            }
        }
    }
}
