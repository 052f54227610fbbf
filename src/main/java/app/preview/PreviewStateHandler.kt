/*
 * Handles several kinds of preview state from one callback, chosen by `kind`, and each kind casts
 * `value` to a different type. Kind 0 expects a Pair with a numeric first element, 1 and 2 expect
 * a Boolean, 3 expects Unit, and any other kind expects a String. A value of the wrong type throws
 * ClassCastException.
 */
package app.preview

import com.valmevik.camera.preview.PopPreViewView
import app.util4.AppUtil
import util.TextUtil

class PreviewStateHandler(
    private val view: PopPreViewView,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val rot = value as Pair<*, *>
                (rot.first as Number).toInt().let {
                    // Negative values leave `landscape` unchanged, and only 0 or 8 set it true.
                    if (it >= 0) view.landscape = it == 0 || it == 8
                }

                view.updateLayoutForOrientation()

                // A user orientation lock overrides the physical rotation
                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }
                // The shared landscape state is true only for orientation 1 or 3, after the user
                // lock has been applied.
                PreviewController.landscapeState.value = when (orientation) {
                    1, 3 -> true
                    else -> false
                }
            }
            1 -> {
                val hide = value as Boolean
                view.mPhotoViewContainer?.setDragEnable(!hide)

                // Controls fade only in these two combinations; in the other combinations only
                // drag enablement changes.
                when {
                    hide && view.mIsImmersive -> view.fadeOutControls()
                    !hide && !view.mIsImmersive -> view.fadeInControls(0L)
                }
            }
            3 -> {
                value as Unit
                view.updateLayoutForOrientation()
            }
            2 -> {
                if (value as Boolean) {
                    view.videoCallback?.invoke()
                }
                // The callback is cleared whether or not it ran, so each stored callback runs at
                // most once.
                view.videoCallback = null
            }

            else -> {
                val fmt = value as String
                // Both the portrait and landscape labels get the same capitalized text, and a null
                // label is skipped.
                view.formatText?.text = TextUtil.capitalized(fmt.length, fmt)
                view.landFormatText?.text = TextUtil.capitalized(fmt.length, fmt)
            }
        }
    }
}
