/*
 * Packs many small callbacks into one Function1. The kind given at construction picks a `when`
 * branch, which casts the argument and the stored target to the types that branch expects and then
 * acts on the target. Most branches take an f_2 and rebuild it for one camera control. They reset
 * it, work out a display rotation from the user orientation lock and the physical rotation, and
 * set anchors and margins for that rotation. For rotations 0 and 2 they also follow the left-hand
 * layout flag, then pass the result to the view's adjustLayoutParams. The other branches react to
 * a capture type, focus mode, metering setting, category or list change by refreshing a view or by
 * starting or stopping recording. Every branch except kinds 1 and 22 returns Unit.
 */
package app.camera.layout2

import android.content.pm.PackageManager
import android.graphics.PointF
import android.view.View
import androidx.constraintlayout.widget.f_2
import app.camera.CameraMode
import app.camera.CaptureType
import app.camera.FocusMode
import app.camera.MeteringMode
import app.camera.paramadjust.ParamAdjustType
import app.dialog.ActionDialog
import app.exif.CameraConfig
import app.filter.FilterListFragment2
import app.filter.UseFilterListFragment
import app.filter2.LutFilterCategory
import app.filter2.PermissionUtil
import app.providers.ConstraintSetHelper
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import app.util6.ArrayUtils
import camera.CameraController2
import camera.ui.CameraFragment
import com.google.android.gms.internal.measurement.t6_2
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.AudioVolumeIndicatorView
import com.valmevik.camera.camera.view.CameraAspectButton
import com.valmevik.camera.camera.view.CameraAuxLineButton
import com.valmevik.camera.camera.view.CameraFilterButton
import com.valmevik.camera.camera.view.CameraFocusContainerView
import com.valmevik.camera.camera.view.CameraFormatView
import com.valmevik.camera.camera.view.CameraHistogramContainerView
import com.valmevik.camera.camera.view.CameraModeView
import com.valmevik.camera.camera.view.CameraOpenAlbumButton
import com.valmevik.camera.camera.view.CameraRecordTimeView
import com.valmevik.camera.camera.view.CameraScreenBrightnessView
import com.valmevik.camera.camera.view.CameraSignatureButton
import com.valmevik.camera.camera.view.CameraStartGuideButton
import com.valmevik.camera.camera.view.CameraSwitchBackFrontButton
import com.valmevik.camera.camera.view.CameraTimerView
import com.valmevik.camera.camera.view.CameraUpgradeView
import com.valmevik.camera.camera.view.CameraVideoResolutionButton
import com.valmevik.camera.camera.view.TimeLapseIndicatorView
import com.valmevik.camera.camera.view.paramadjust.CameraParamAdjustManagerView
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity
import com.valmevik.camera.filter.manager.view.FilterManagerChooseCategoryPopupView
import compat.ContextPermissions
import mediautil.MediaUtils
import photo.adjust.AdjustUtil
import androidx.constraintlayout.widget.W
import androidx.constraintlayout.widget.e
import androidx.constraintlayout.widget.f
import androidx.constraintlayout.widget.g
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.i
import androidx.constraintlayout.widget.j
import androidx.constraintlayout.widget.k
import androidx.constraintlayout.widget.l
import androidx.constraintlayout.widget.w
import androidx.constraintlayout.widget.y

/**
 * kind is fixed when the instance is built, so one instance always runs the same branch. target is
 * the object that branch acts on. It is held as Any? and cast only inside invoke, so a target of
 * the wrong type, or null, fails at that cast and not at construction.
 */
class CameraLayoutFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Function1<Any, Any> {
    /**
     * Each branch casts arg first, even where the value is never read afterwards. A wrong argument
     * type for the kind therefore throws before the branch has any side effect.
     */
    override fun invoke(arg: Any): Any {
        when (kind) {
            0 -> {
                // Kind 0 reads nothing from the dialog and only runs the stored function with no
                // arguments.
                arg as ActionDialog
                (target as Function0<*>).invoke()
                return Unit
            }
            1 -> {
                arg as Int
                // The metering mode is read from the controller's settings on every call, so a
                // mode change applies to the next value passed in.
                val r = (target as CameraController2).settings.meteringMode
                // Integer division truncates. For an argument of 160, Auto gives 10, Point gives
                // 16 and Rect gives 40; an argument of 15 under Auto gives 0.
                return when (r) {
                    MeteringMode.Auto -> arg / 16
                    MeteringMode.Point -> arg / 10
                    MeteringMode.Rect -> arg / 4
                }
            }
            2 -> {
                arg as f_2
                // Rotation rule used by every layout branch: a lock of 1 gives rotation 0, a lock
                // of 2 gives rotation 1, and any other lock uses physicalRotation. For example,
                // lock 0 with physical rotation 3 gives 3, while lock 2 gives 1 whatever the
                // physical rotation is.
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                // The flag is 1 only for rotations 1 and 3. Rotations 0 and 2, and any other
                // value, give 0.
                val flag = if (displayRotation == 1 || displayRotation == 3) 1 else 0
                val view = target as SplitTonePageView
                // The two branches differ only in h. Rotations 1 and 3 anchor h to the reset
                // button, while the others set it to 0. The f_2 is not reset first, so the other
                // fields are overwritten rather than cleared.
                if (flag != 0) {
                    arg.e = 0
                    arg.h = R.id.resetButton
                    arg.j = R.id.colorIndicatorRoundRect
                    arg.height = view.tileWidth
                    arg.W = true
                    arg.topMargin = DisplayHelper.dpToPxInt(12)
                } else {
                    arg.e = 0
                    arg.h = 0
                    arg.j = R.id.colorIndicatorRoundRect
                    arg.height = view.tileWidth
                    arg.W = true
                    arg.topMargin = DisplayHelper.dpToPxInt(12)
                }
                return Unit
            }
            3 -> {
                arg as CaptureType
                val view = target as AudioVolumeIndicatorView
                // Only Video starts recording; every other capture type goes down the stop path.
                if (arg == CaptureType.Video) {
                    view.drawView.startRecording()
                } else {
                    val drawView = view.drawView
                    // The recorder is captured once before stopping. When it is null, the ?. calls
                    // skip stop and release, but the field is still set to null and the timer is
                    // still handled.
                    val recorder = drawView.mediaRecorder
                    // stop() can throw, and the catch logs it so that the timer is still cancelled
                    // and visibility still refreshed. Either way the finally block releases and
                    // clears the recorder.
                    try {
                        recorder?.stop()
                    } catch (e: Throwable) {
                        // The message joins fixed escaped text with describeError(e). It goes
                        // through t6_2.j, together with the draw view's logTag, to C with 6, and
                        // the exception is not rethrown.
                        val message = "stop, error: \u65e0\u6cd5prepare/start mediaRecorder\uff0c\u539f\u56e0\uff1a" +
                                AppUtil.describeError(e)
                        val logTag = drawView.logTag
                        val line = t6_2.j(logTag, "tag", logTag, " - ", message)
                        com.bumptech.glide.c_2.a_4.C(6, line)
                    } finally {
                        recorder?.release()
                        drawView.mediaRecorder = null
                    }
                    drawView.timer?.cancel()
                    drawView.timer = null
                }
                // Visibility is refreshed for both capture types, after the recording state has
                // changed.
                view.refreshVisibility()
                return Unit
            }
            4 -> {
                arg as f_2
                // Resetting first drops anchors from an earlier pass, so each branch below starts
                // from an empty set of constraints.
                ConstraintSetHelper.resetConstraints(arg)
                // Each branch sets the one margin it needs; one a branch set before a turn would
                // push the button off its centre.
                arg.setMargins(0, 0, 0, 0)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                // Rotation 1 anchors i and l to the switch button and g to iv_lock, with a 30dp
                // right margin. Rotation 3 mirrors this with f and a left margin. Rotation 2 falls
                // through to the rotation-0 layout. Any value outside 0..3 leaves only the reset
                // and the zero margins.
                if (displayRotation != 0) {
                    if (displayRotation == 1) {
                        arg.i = R.id.switchBackFrontCamButton
                        arg.l = R.id.switchBackFrontCamButton
                        arg.g = R.id.iv_lock
                        arg.rightMargin = DisplayHelper.dpToPxInt(30)
                        (target as CameraAspectButton).adjustLayoutParams(arg)
                        return Unit
                    }
                    if (displayRotation != 2) {
                        if (displayRotation == 3) {
                            arg.i = R.id.switchBackFrontCamButton
                            arg.l = R.id.switchBackFrontCamButton
                            arg.f = R.id.iv_lock
                            arg.leftMargin = DisplayHelper.dpToPxInt(30)
                        }
                        (target as CameraAspectButton).adjustLayoutParams(arg)
                        return Unit
                    }
                }
                // Only rotations 0 and 2 reach here. e, h and k all point at the switch button,
                // with the button-group margin as the bottom margin.
                arg.e = R.id.switchBackFrontCamButton
                arg.h = R.id.switchBackFrontCamButton
                arg.k = R.id.switchBackFrontCamButton
                arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_group_margin)
                (target as CameraAspectButton).adjustLayoutParams(arg)
                return Unit
            }
            5 -> {
                arg as f_2
                (target as CameraAuxLineButton).adjustLayoutParams(arg)
                return Unit
            }
            6 -> {
                arg as f_2
                // Kind 6 lays out the filter button next to the switch button. Every path runs
                // adjustLayoutParams exactly once, after the constraints are set.
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                // Rotation 1 anchors g to the switch button with a right margin, and rotation 3
                // anchors f with a left margin, both using the in-group dimen. A value outside
                // 0..3 gets the reset only.
                if (displayRotation != 0) {
                    if (displayRotation == 1) {
                        ConstraintSetHelper.centerVertically(R.id.switchBackFrontCamButton, arg)
                        arg.g = R.id.switchBackFrontCamButton
                        arg.rightMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        (target as CameraFilterButton).adjustLayoutParams(arg)
                        return Unit
                    }
                    if (displayRotation != 2) {
                        if (displayRotation == 3) {
                            ConstraintSetHelper.centerVertically(R.id.switchBackFrontCamButton, arg)
                            arg.f = R.id.switchBackFrontCamButton
                            arg.leftMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        }
                        (target as CameraFilterButton).adjustLayoutParams(arg)
                        return Unit
                    }
                }
                // Rotations 0 and 2 centre the view vertically on the switch button before the
                // side is chosen, as rotations 1 and 3 do.
                ConstraintSetHelper.centerVertically(R.id.switchBackFrontCamButton, arg)
                // With rotation 0 or 2, the left-hand layout decides which side of the switch button
                // this view sits on. The branches for kinds 10, 11, 13, 16, 17 and 18 test the
                // same flag, so these views all mirror together.
                if (!CameraConfig.isLeftHandLayout) {
                    arg.g = R.id.switchBackFrontCamButton
                    arg.rightMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                } else {
                    arg.f = R.id.switchBackFrontCamButton
                    arg.leftMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                }
                (target as CameraFilterButton).adjustLayoutParams(arg)
                return Unit
            }
            7 -> {
                arg as FocusMode
                // Only AFC triggers anything; every other focus mode returns without touching the
                // view.
                if (arg == FocusMode.AFC) {
                    val view = target as CameraFocusContainerView
                    // cameraControl is read and null-checked twice. The first value is cast to
                    // CameraController2 for triggerFocus, and the second goes to
                    // AdjustUtil.setFocusPoint. Both use the point 0.5, 0.5.
                    val cc = view.viewModel.cameraControl
                    if (cc != null) {
                        (cc as CameraController2).triggerFocus(0.5f, 0.5f)
                    }
                    val cc2 = view.viewModel.cameraControl
                    if (cc2 != null) {
                        AdjustUtil.setFocusPoint(cc2, 0.5f, 0.5f)
                    }
                    // The focus animation is shown at 0.5, 0.5 even when cameraControl is null and
                    // no focus call was made.
                    view.handleTouchPointAndShowFocusAnimation(PointF(0.5f, 0.5f), true, false)
                }
                return Unit
            }
            8 -> {
                arg as f_2
                // Kind 8 places the format view next to the aspect button, centred on the switch
                // button.
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                // Rotations 1 and 3 centre the view vertically on the switch button and anchor g
                // or f to the aspect button. Rotations 0 and 2 centre it horizontally and anchor k
                // to the aspect button instead.
                if (displayRotation != 0) {
                    if (displayRotation == 1) {
                        ConstraintSetHelper.centerVertically(R.id.switchBackFrontCamButton, arg)
                        arg.g = R.id.aspectButton
                        arg.rightMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        (target as CameraFormatView).adjustLayoutParams(arg)
                        return Unit
                    }
                    if (displayRotation != 2) {
                        if (displayRotation == 3) {
                            ConstraintSetHelper.centerVertically(R.id.switchBackFrontCamButton, arg)
                            arg.f = R.id.aspectButton
                            arg.leftMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        }
                        (target as CameraFormatView).adjustLayoutParams(arg)
                        return Unit
                    }
                }
                ConstraintSetHelper.centerHorizontally(R.id.switchBackFrontCamButton, arg)
                arg.k = R.id.aspectButton
                arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                (target as CameraFormatView).adjustLayoutParams(arg)
                return Unit
            }
            9 -> {
                // The Boolean value is ignored; any change leads to the same refresh.
                arg as Boolean
                (target as CameraHistogramContainerView).refreshVisibility()
                return Unit
            }
            10 -> {
                arg as f_2
                // Kind 10 anchors the mode view to paramBarView in every rotation from 0 to 3. A
                // value outside that range gets only the reset.
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                if (displayRotation != 0) {
                    // Rotation 1 uses h and rotation 3 uses e. Both also set k and the in-group
                    // bottom margin, the same pair as rotations 0 and 2.
                    if (displayRotation == 1) {
                        arg.h = R.id.paramBarView
                        arg.k = R.id.paramBarView
                        arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        (target as CameraModeView).adjustLayoutParams(arg)
                        return Unit
                    }
                    if (displayRotation != 2) {
                        if (displayRotation == 3) {
                            arg.e = R.id.paramBarView
                            arg.k = R.id.paramBarView
                            arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        }
                        (target as CameraModeView).adjustLayoutParams(arg)
                        return Unit
                    }
                }
                // Only the side anchor depends on the left-hand layout; the bottom anchor and
                // margin are the same on both sides.
                if (!CameraConfig.isLeftHandLayout) {
                    arg.h = R.id.paramBarView
                } else {
                    arg.e = R.id.paramBarView
                }
                arg.k = R.id.paramBarView
                arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                (target as CameraModeView).adjustLayoutParams(arg)
                return Unit
            }
            11 -> {
                // Kind 11 keeps the album button level with the switch button: every rotation from
                // 0 to 3 sets l and i to it.
                arg as f_2
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                if (displayRotation != 0) {
                    if (displayRotation == 1) {
                        arg.e = 0
                        arg.l = R.id.switchBackFrontCamButton
                        arg.i = R.id.switchBackFrontCamButton
                        // In rotation 1 the left margin comes from the navigation bar's left
                        // inset, so the button clears a bar on that side.
                        arg.leftMargin = DisplayHelper.getNavigationBarInsets().left
                        (target as CameraOpenAlbumButton).adjustLayoutParams(arg)
                        return Unit
                    }
                    if (displayRotation != 2) {
                        if (displayRotation == 3) {
                            arg.h = 0
                            arg.l = R.id.switchBackFrontCamButton
                            arg.i = R.id.switchBackFrontCamButton
                            // In rotation 3 a gesture bar uses the right inset, and any other
                            // navigation style uses cachedDisplayValue as the right margin.
                            if (DisplayHelper.getNavigationBarStyle() == NavigationMode.GestureBar) {
                                arg.rightMargin = DisplayHelper.getNavigationBarInsets().right
                            } else {
                                arg.rightMargin = DisplayHelper.cachedDisplayValue
                            }
                        }
                        (target as CameraOpenAlbumButton).adjustLayoutParams(arg)
                        return Unit
                    }
                }
                // Rotations 0 and 2 pin the button to the left or the right screen edge, following
                // the left-hand flag, with the edge-margin dimen.
                if (!CameraConfig.isLeftHandLayout) {
                    arg.e = 0
                    arg.leftMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                } else {
                    arg.h = 0
                    arg.rightMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                }
                arg.l = R.id.switchBackFrontCamButton
                arg.i = R.id.switchBackFrontCamButton
                (target as CameraOpenAlbumButton).adjustLayoutParams(arg)
                return Unit
            }
            12 -> {
                // The capture type is only cast; the refresh does not depend on it.
                arg as CaptureType
                (target as CameraRecordTimeView).refreshVisibility()
                return Unit
            }
            13 -> {
                // Kind 13 positions the screen brightness view beside flashView, keeping it clear
                // of the top inset.
                arg as f_2
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                if (displayRotation != 0) {
                    if (displayRotation == 1) {
                        arg.g = R.id.flashView
                        arg.i = 0
                        // The top margin is the top inset plus 10dp. At a density where 10dp is
                        // 30px, a 24px inset gives 54px.
                        arg.topMargin = DisplayHelper.getNavigationBarInsets().top + DisplayHelper.dpToPxInt(10)
                        arg.rightMargin = ArrayUtils.dpToPxInt(8)
                        // A gesture bar leaves y at 30dp. Any other style adds
                        // navigationBarHeight, so 30dp at 90px plus a 126px bar gives 216px.
                        if (DisplayHelper.getNavigationBarStyle() == NavigationMode.GestureBar) {
                            arg.y = DisplayHelper.dpToPxInt(30)
                        } else {
                            arg.y = DisplayHelper.dpToPxInt(30) + DisplayHelper.navigationBarHeight
                        }
                        (target as CameraScreenBrightnessView).adjustLayoutParams(arg)
                        return Unit
                    }
                    if (displayRotation != 2) {
                        if (displayRotation == 3) {
                            arg.i = 0
                            arg.topMargin = DisplayHelper.getNavigationBarInsets().top + DisplayHelper.dpToPxInt(10)
                            arg.f = R.id.flashView
                            arg.leftMargin = ArrayUtils.dpToPxInt(8)
                            // Rotation 3 sets w to 30dp without adding the navigation bar height,
                            // unlike y in rotation 1.
                            arg.w = DisplayHelper.dpToPxInt(30)
                        }
                        (target as CameraScreenBrightnessView).adjustLayoutParams(arg)
                        return Unit
                    }
                }
                // In rotation 0 or 2 the view goes on one side of the flash view or the other,
                // using the same left-hand layout flag as the other buttons.
                if (!CameraConfig.isLeftHandLayout) {
                    arg.g = R.id.flashView
                    arg.rightMargin = ArrayUtils.dpToPxInt(8)
                    arg.y = DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                } else {
                    arg.f = R.id.flashView
                    arg.leftMargin = ArrayUtils.dpToPxInt(8)
                    arg.w = DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                }
                // i and the inset-based top margin are shared by both sides in rotations 0 and 2.
                arg.i = 0
                arg.topMargin = DisplayHelper.getNavigationBarInsets().top + DisplayHelper.dpToPxInt(10)
                (target as CameraScreenBrightnessView).adjustLayoutParams(arg)
                return Unit
            }
            14 -> {
                // Kind 14 neither resets arg nor reads the rotation. The button's own
                // adjustLayoutParams decides everything, as with kind 5.
                arg as f_2
                (target as CameraSignatureButton).adjustLayoutParams(arg)
                return Unit
            }
            15 -> {
                arg as f_2
                // Every rotation from 0 to 3 ends with the same constraints: centred horizontally
                // on the album button, k anchored to the aux line button, and the in-group bottom
                // margin. A value outside that range gets the reset only.
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                if (displayRotation != 0) {
                    if (displayRotation == 1) {
                        ConstraintSetHelper.centerHorizontally(R.id.openAlbumButton, arg)
                        arg.k = R.id.auxLineButton
                        arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        (target as CameraStartGuideButton).adjustLayoutParams(arg)
                        return Unit
                    }
                    if (displayRotation != 2) {
                        if (displayRotation == 3) {
                            ConstraintSetHelper.centerHorizontally(R.id.openAlbumButton, arg)
                            arg.k = R.id.auxLineButton
                            arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                            (target as CameraStartGuideButton).adjustLayoutParams(arg)
                            return Unit
                        }
                        (target as CameraStartGuideButton).adjustLayoutParams(arg)
                        return Unit
                    }
                }
                ConstraintSetHelper.centerHorizontally(R.id.openAlbumButton, arg)
                arg.k = R.id.auxLineButton
                arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                (target as CameraStartGuideButton).adjustLayoutParams(arg)
                return Unit
            }
            16 -> {
                arg as f_2
                // Kind 16 places the switch button at the bottom. Rotations 1 and 3 anchor it
                // beside paramBarView, while rotations 0 and 2 anchor it to a screen edge.
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                // Rotations 0 and 2 share the left-hand layout rule below. Any value other
                // than 0..3 leaves the constraints reset.
                if (displayRotation != 0 && displayRotation != 2) {
                    if (displayRotation == 1) {
                        arg.h = R.id.paramBarView
                        arg.l = 0
                        arg.rightMargin = DisplayHelper.dpToPxInt(30)
                        arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_bottom_margin)
                    } else if (displayRotation == 3) {
                        arg.e = R.id.paramBarView
                        arg.l = 0
                        arg.leftMargin = DisplayHelper.dpToPxInt(30)
                        arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_bottom_margin)
                    }
                } else {
                    if (!CameraConfig.isLeftHandLayout) {
                        arg.h = 0
                        arg.rightMargin =
                            DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                    } else {
                        arg.e = 0
                        arg.leftMargin =
                            DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                    }
                    arg.l = 0
                    // With a gesture bar the bottom margin is a dedicated dimen. Otherwise the bar
                    // height is added to the standard dimen, so a 40px dimen and a 126px bar give
                    // 166px.
                    if (DisplayHelper.getNavigationBarStyle() == NavigationMode.GestureBar) {
                        arg.bottomMargin = DisplayHelper.dimenToPx(
                            R.dimen.camera_button_to_screen_bottom_margin_when_navigation_bar_is_gesture_bar
                        )
                    } else {
                        val navigationBarHeight = DisplayHelper.navigationBarHeight
                        arg.bottomMargin =
                            DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_bottom_margin) + navigationBarHeight
                    }
                }
                // The message reads the lock and physical rotation again, using the same rule,
                // rather than reusing displayRotation. It appends the navigation bar style,
                // escaped text and the final bottom margin, then passes the result to C with 3.
                val builder = StringBuilder("updateLayout orientation: ")
                val logOrientationLock = AppUtil.userOrientationLock
                val logRotation = if (logOrientationLock != 1) {
                    if (logOrientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                val message = t6_2.k(
                    builder.append(logRotation).append(" NavigationBarStyle ")
                        .append(DisplayHelper.getNavigationBarStyle()).append(" \u9ad8\u5ea6\uff1a"),
                    arg.bottomMargin, "msg", "CameraSwitchBackFrontButton - "
                )
                com.bumptech.glide.c_2.a_4.C(3, message)
                (target as CameraSwitchBackFrontButton).adjustLayoutParams(arg)
                return Unit
            }
            17 -> {
                arg as f_2
                // Kind 17 puts the timer view at the top. Every rotation from 0 to 3 sets i to 0
                // and uses the top inset plus 10dp.
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                if (displayRotation != 0) {
                    // Rotations 1 and 3 anchor the timer beside paramBarView with 30dp, through h
                    // or e. Rotations 0 and 2 anchor it to a screen edge instead.
                    if (displayRotation == 1) {
                        arg.h = R.id.paramBarView
                        arg.i = 0
                        arg.topMargin = DisplayHelper.getNavigationBarInsets().top + DisplayHelper.dpToPxInt(10)
                        arg.rightMargin = DisplayHelper.dpToPxInt(30)
                        (target as CameraTimerView).adjustLayoutParams(arg)
                        return Unit
                    }
                    if (displayRotation != 2) {
                        if (displayRotation == 3) {
                            arg.e = R.id.paramBarView
                            arg.i = 0
                            arg.topMargin = DisplayHelper.getNavigationBarInsets().top + DisplayHelper.dpToPxInt(10)
                            arg.leftMargin = DisplayHelper.dpToPxInt(30)
                            (target as CameraTimerView).adjustLayoutParams(arg)
                            return Unit
                        }
                        (target as CameraTimerView).adjustLayoutParams(arg)
                        return Unit
                    }
                }
                if (!CameraConfig.isLeftHandLayout) {
                    arg.h = 0
                    arg.rightMargin =
                        DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                } else {
                    arg.e = 0
                    arg.leftMargin =
                        DisplayHelper.dimenToPx(R.dimen.camera_button_to_screen_left_right_edge_margin)
                }
                arg.i = 0
                arg.topMargin = DisplayHelper.getNavigationBarInsets().top + DisplayHelper.dpToPxInt(10)
                (target as CameraTimerView).adjustLayoutParams(arg)
                return Unit
            }
            18 -> {
                arg as f_2
                // Kind 18 places the upgrade view beside flashView.
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                // Rotations 0, 1 and 2 share the left-hand branch below. Only rotation 3 always
                // anchors f to flashView with a left margin, and any other value gets the reset
                // only.
                if (displayRotation != 0 && displayRotation != 1 && displayRotation != 2) {
                    if (displayRotation == 3) {
                        arg.i = R.id.flashView
                        arg.f = R.id.flashView
                        arg.leftMargin = ArrayUtils.dpToPxInt(8)
                    }
                } else {
                    if (!CameraConfig.isLeftHandLayout) {
                        arg.g = R.id.flashView
                        arg.rightMargin = ArrayUtils.dpToPxInt(8)
                    } else {
                        arg.f = R.id.flashView
                        arg.leftMargin = ArrayUtils.dpToPxInt(8)
                    }
                    // i follows flashView in both left-hand cases, as it does in rotation 3.
                    arg.i = R.id.flashView
                }
                (target as CameraUpgradeView).adjustLayoutParams(arg)
                return Unit
            }
            19 -> {
                arg as f_2
                // Kind 19 gives the video resolution button the same constraints that kind 8 gives
                // the format view, for every rotation.
                ConstraintSetHelper.resetConstraints(arg)
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                if (displayRotation != 0) {
                    if (displayRotation == 1) {
                        ConstraintSetHelper.centerVertically(R.id.switchBackFrontCamButton, arg)
                        arg.g = R.id.aspectButton
                        arg.rightMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        (target as CameraVideoResolutionButton).adjustLayoutParams(arg)
                        return Unit
                    }
                    if (displayRotation != 2) {
                        if (displayRotation == 3) {
                            ConstraintSetHelper.centerVertically(R.id.switchBackFrontCamButton, arg)
                            arg.f = R.id.aspectButton
                            arg.leftMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                        }
                        (target as CameraVideoResolutionButton).adjustLayoutParams(arg)
                        return Unit
                    }
                }
                ConstraintSetHelper.centerHorizontally(R.id.switchBackFrontCamButton, arg)
                arg.k = R.id.aspectButton
                arg.bottomMargin = DisplayHelper.dimenToPx(R.dimen.camera_button_in_group_margin)
                (target as CameraVideoResolutionButton).adjustLayoutParams(arg)
                return Unit
            }
            20 -> {
                // The camera mode is only cast; the refresh is the same for every mode.
                arg as CameraMode
                (target as TimeLapseIndicatorView).refreshVisibility()
                return Unit
            }
            21 -> {
                // The incoming mode is not passed on. updateData always receives
                // ParamAdjustType.focusMode.
                arg as FocusMode
                val focusMode = ParamAdjustType.focusMode
                (target as CameraParamAdjustManagerView).updateData(focusMode)
                return Unit
            }
            22 -> {
                // Kind 22 returns a String. For example, 3_000_000_000.0 becomes 3.0, which goes
                // to toIntClamped, and its result is followed by "s".
                arg as Double
                // nanoseconds to seconds
                return "" + MediaUtils.toIntClamped(arg / 1_000_000_000.0) + "s"
            }
            23 -> {
                // Kind 23 sizes a view against textTabView and sets the view's padding along with
                // arg.
                arg as f_2
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                val flag = if (displayRotation == 1 || displayRotation == 3) 1 else 0
                val view = target as View
                // Unlike the button branches, this branch does not reset arg. A field set only by
                // one side, such as f or j, keeps its value when the other side runs later.
                if (flag != 0) {
                    arg.width = -2
                    arg.height = -1
                    arg.i = 0
                    arg.l = 0
                    arg.f = R.id.textTabView
                    view.setPadding(0, 0, 0, 0)
                } else {
                    arg.width = -1
                    // The non-rotated layout uses a fixed height of 120dp and a 20dp top padding.
                    // The rotated one clears all padding.
                    arg.height = AppUtil.dpToPxInt(120)
                    arg.j = R.id.textTabView
                    view.setPadding(0, AppUtil.dpToPxInt(20), 0, 0)
                }
                return Unit
            }
            24 -> {
                // The list contents are ignored; the activity reloads its categories itself.
                arg as List<*>
                (target as FilterCategoryListActivity).refreshCategories()
                return Unit
            }
            25 -> {
                // The category value is ignored, and the fragment refreshes all of its filters.
                arg as LutFilterCategory
                (target as FilterListFragment2).updateFilters()
                return Unit
            }
            26 -> {
                // The category value is ignored here too, just as in kind 25.
                arg as LutFilterCategory
                (target as UseFilterListFragment).updateFilters()
                return Unit
            }
            27 -> {
                // The list is only cast before the popup refreshes its own categories.
                arg as List<*>
                (target as FilterManagerChooseCategoryPopupView).updateCategories()
                return Unit
            }
            28 -> {
                // Kind 28 switches between two containers by rotation. Rotations 1 and 3 anchor g
                // to valueScrollViewContainerViewForLand, with a 34dp width and a 20dp right
                // margin. The others anchor k to valueScrollViewContainerView, with a 34dp height
                // and a 20dp bottom margin.
                arg as f_2
                val orientationLock = AppUtil.userOrientationLock
                val displayRotation = if (orientationLock != 1) {
                    if (orientationLock != 2) AppUtil.physicalRotation else 1
                } else 0
                val flag = if (displayRotation == 1 || displayRotation == 3) 1 else 0
                val view = target as FilterDetailEditView
                if (flag != 0) {
                    arg.g = view.valueScrollViewContainerViewForLand.id
                    arg.height = -1
                    arg.width = AppUtil.dpToPxInt(34)
                    arg.rightMargin = AppUtil.dpToPxInt(20)
                } else {
                    arg.height = AppUtil.dpToPxInt(34)
                    arg.width = -1
                    arg.e = 0
                    arg.h = 0
                    arg.k = view.valueScrollViewContainerView.id
                    arg.bottomMargin = AppUtil.dpToPxInt(20)
                }
                return Unit
            }
            else -> {
                // Any kind outside 0..28, including a negative one, lands here and expects a
                // CameraFragment.
                arg as CaptureType
                val fragment = target as CameraFragment
                // The audio permission is requested only for Video and only while it is not
                // granted. Photo capture, or an existing grant, does nothing.
                if (arg == CaptureType.Video &&
                    (ContextPermissions.checkSelfPermission(fragment.requireContext(), "android.permission.RECORD_AUDIO") !=
                            PackageManager.PERMISSION_GRANTED)
                ) {
                    val activity = fragment.activity
                    // When the fragment has no activity, the request is skipped and nothing else
                    // happens. In either case the branch returns Unit at once, without waiting for
                    // the user's answer.
                    if (activity != null) {
                        PermissionUtil.requestPermissions(
                            activity, fragment.permissionLauncher,
                            arrayOf("android.permission.RECORD_AUDIO"), false
                        )
                    }
                }
                return Unit
            }
        }
    }
}
