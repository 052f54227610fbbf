/*
 * Keeps a CameraFlashView positioned beside timerView, or refreshes its visibility, depending on
 * the eventType set at construction. eventType 0 takes a CaptureType and only calls
 * refreshVisibility. Any other value takes the view's ConstraintLayout.LayoutParams, clears them
 * and pins the top to the parent below the navigation-bar top inset. It then anchors the view on
 * one side of timerView, chosen by the effective rotation and, in portrait, by the hand setting.
 * The edited params always end in adjustLayoutParams.
 */
package app.camera.ui

import android.view.Surface
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.layout2.DensityUtil
import app.camera.CaptureType
import app.exif.CameraConfig
import app.providers.ConstraintSetHelper
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraFlashView

class TimerLayoutUpdater(val view: CameraFlashView, val eventType: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (eventType) {
            0 -> {
                val captureType = p1 as CaptureType
                view.refreshVisibility()
            }

            else -> {
                val params = p1 as ConstraintLayout.LayoutParams
                // Cleared before the rotation is resolved, so every branch, the fallback included,
                // works on params already passed through clearConstraints.
                ConstraintSetHelper.clearConstraints(params)
                // a locked orientation (1 or 2) overrides the physical rotation
                val rotation = when (AppUtil.userOrientationLock) {
                    1 -> Surface.ROTATION_0
                    2 -> Surface.ROTATION_90
                    else -> AppUtil.physicalRotation
                }
                // Example: userOrientationLock 1 forces ROTATION_0, so the portrait branch runs
                // even when physicalRotation reports the device held sideways.
                when (rotation) {
                    Surface.ROTATION_90 -> {
                        params.rightToLeft = R.id.timerView
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        // The top offset is the navigation-bar top inset plus 10 dp, the same in
                        // every rotation branch.
                        params.topMargin =
                            DisplayHelper.navigationBarInsets.top + DisplayHelper.dpToPxInt(
                                10
                            )
                        params.rightMargin = DensityUtil.dp2px(8)
                        // goneRightMargin takes over when timerView is GONE. Outside gesture
                        // navigation it also clears the navigation bar: for example, dpToPxInt(30)
                        // = 90 and navigationBarHeight = 132 give 222 px.
                        if (DisplayHelper.navigationBarStyle == NavigationMode.GestureBar) {
                            params.goneRightMargin = DisplayHelper.dpToPxInt(30)
                        } else {
                            params.goneRightMargin =
                                DisplayHelper.navigationBarHeight + DisplayHelper.dpToPxInt(
                                    30
                                )
                        }
                        view.adjustLayoutParams(params)
                    }

                    Surface.ROTATION_270 -> {
                        run {
                            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            params.topMargin =
                                DisplayHelper.navigationBarInsets.top + DisplayHelper.dpToPxInt(
                                    10
                                )
                            params.leftToRight = R.id.timerView
                            params.leftMargin = DensityUtil.dp2px(8)
                            // Unlike ROTATION_90, the gone margin here is a flat 30 dp with no
                            // navigation-bar height added.
                            params.goneLeftMargin = DisplayHelper.dpToPxInt(30)
                            view.adjustLayoutParams(params)
                        }
                    }

                    // ROTATION_180 gets the same layout as portrait, not a mirrored one.
                    Surface.ROTATION_180, Surface.ROTATION_0 -> {
                        run {
                            // In portrait the side depends on the left-hand layout: right of
                            // timerView with it, left without. When timerView is GONE the view
                            // keeps the screen-edge margin.
                            if (CameraConfig.isLeftHandLayout) {
                                params.leftToRight = R.id.timerView
                                params.leftMargin = DensityUtil.dp2px(8)
                                params.goneLeftMargin =
                                    DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                            } else {
                                params.rightToLeft = R.id.timerView
                                params.rightMargin = DensityUtil.dp2px(8)
                                params.goneRightMargin =
                                    DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                            }
                            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            params.topMargin =
                                DisplayHelper.navigationBarInsets.top + DisplayHelper.dpToPxInt(
                                    10
                                )
                            view.adjustLayoutParams(params)
                        }
                    }

                    else -> view.adjustLayoutParams(params)
                }
            }
        }
    }
}
