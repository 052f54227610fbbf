/*
 * Positions or refreshes a CameraVideoFpsButton when invoked as a one-argument callback, and
 * eventType, fixed at construction, decides how the argument is read. With eventType 0 the
 * argument must be an Int, and the button only refreshes its visibility. With any other value the
 * argument must be a ConstraintLayout.LayoutParams. It is cleared, re-anchored to
 * videoResolutionButton and switchBackFrontCamButton according to the effective screen rotation,
 * and handed to the button's adjustLayoutParams.
 */
package app.camera.ui

import android.view.Surface
import androidx.constraintlayout.widget.ConstraintLayout
import app.providers.ConstraintSetHelper
import app.util4.AppUtil
import app.util4.DisplayHelper
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraVideoFpsButton

class FpsButtonLayoutUpdater(val button: CameraVideoFpsButton, val eventType: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (eventType) {
            0 -> {
                val screenRotation = p1 as Int
                button.refreshVisibility()
            }

            else -> {
                // An argument of another type throws ClassCastException here, before any layout
                // change is made.
                val params = p1 as ConstraintLayout.LayoutParams
                // a locked orientation (1 or 2) overrides the physical rotation
                val rotation = when (AppUtil.userOrientationLock) {
                    1 -> Surface.ROTATION_0
                    2 -> Surface.ROTATION_90
                    else -> AppUtil.physicalRotation
                }
                // This runs before the rotation branch writes its anchors and margin, so those
                // anchors are applied after whatever this call resets.
                ConstraintSetHelper.clearConstraints(params)
                // Example: userOrientationLock 2 yields ROTATION_90 whatever physicalRotation is,
                // so the button sits left of videoResolutionButton with the group margin on its
                // right. ROTATION_270 mirrors that to the right side, and ROTATION_0 and
                // ROTATION_180 both put the button above videoResolutionButton.
                when (rotation) {
                    Surface.ROTATION_90 -> {
                        ConstraintSetHelper.alignVertically(R.id.switchBackFrontCamButton, params)
                        params.rightToLeft = R.id.videoResolutionButton
                        params.rightMargin =
                            DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        button.adjustLayoutParams(params)
                    }

                    Surface.ROTATION_180 -> {
                        run {
                            ConstraintSetHelper.alignHorizontally(R.id.switchBackFrontCamButton, params)
                            params.bottomToTop = R.id.videoResolutionButton
                            params.bottomMargin =
                                DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                            button.adjustLayoutParams(params)
                        }
                    }

                    Surface.ROTATION_270 -> {
                        run {
                            ConstraintSetHelper.alignVertically(R.id.switchBackFrontCamButton, params)
                            params.leftToRight = R.id.videoResolutionButton
                            params.leftMargin =
                                DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                            button.adjustLayoutParams(params)
                        }
                    }

                    Surface.ROTATION_0 -> {
                        run {
                            ConstraintSetHelper.alignHorizontally(R.id.switchBackFrontCamButton, params)
                            params.bottomToTop = R.id.videoResolutionButton
                            params.bottomMargin =
                                DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                            button.adjustLayoutParams(params)
                        }
                    }

                    else -> button.adjustLayoutParams(params)
                }
            }
        }
    }
}
