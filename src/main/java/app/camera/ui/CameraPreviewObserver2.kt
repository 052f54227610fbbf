/*
 * Routes change events to a camera preview. One class serves many subscriptions, and the integer
 * mode set at construction decides which branch of onChanged runs and how the incoming value is
 * cast. Most branches forward to a preview method. Mode 4 also counts saved shots in CameraPrefs
 * and may show rating and payment prompts. Modes 6 and 8 add and clear the keep-screen-on flag,
 * and mode 19 subscribes two more instances of this class, in modes 25 and 26, to wheel-view
 * events. A payload of the wrong type for a mode throws ClassCastException at the cast.
 */
package app.camera.ui

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.brabemex.lib_base.data.LoginContent
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.paypal.pyplcheckout.common.extensions.getActivity
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraPreviewView
import com.valmevik.lib_base.R as BaseR
import app.camera.layout2.Circle
import app.camera.AspectRatio
import app.camera.CameraConst
import app.camera.CameraMode
import app.camera.CaptureType
import app.camera.PayPopView
import app.exif.TimerItem
import app.camera.ui.ReviewPromptListener as ActionHandler
import prefs.CameraPrefs
import app.util.UiUtil
import camera.CameraController2
import app.util4.AppUtil
import app.util4.DisplayHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * preview is the view every branch acts on. mode is fixed for the instance's life, so each event
 * type needs its own instance.
 */
class CameraPreviewObserver2(val preview: CameraPreviewView, val mode: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> preview.updateShotButtonState()
            1 -> preview.startShotTimer()
            2 -> CameraPreviewView.onOtherAppIntroVisible(preview, o as Circle?)
            3 -> CameraPreviewView.hideOtherAppIntro(preview)
            4 -> {
                AppUtil.logD(
                        preview.logTag,
                        "ImageSaveToSystemAlbumSuccess preview ${preview.thumbView.isThumbShown()} ${preview.thumbView.isPreviewing}"
                )
                val thumbId = preview.thumbView.exif?.id
                // o must be a Long or null. The thumbnail dismissal is rescheduled only while a
                // preview is showing and its exif id equals the saved image's id.
                if (preview.thumbView.isPreviewing && thumbId == o as Long?) {
                    val handler = preview.cameraContext.handler
                    // Removing before posting leaves a single pending dismissal, so it always
                    // fires 2000 ms after the latest matching save.
                    handler.removeCallbacks(preview.dismissPreviewRunnable)
                    handler.postDelayed(preview.dismissPreviewRunnable, 2000L)
                }
                val activity = preview.cameraContext.activity
                AppUtil.logD("OperationalUtil", "checkNeedShowGradingAfterShot")
                // A pro member with an unexpired subscription leaves before the shot counter is
                // read or written, so their shots are never counted.
                val loginState = AppUtil.loginState
                if (loginState != null) {
                    val content = loginState.data as LoginContent?
                    if (content != null) {
                        val roleName = content.membership_role_name
                        // pro members with a valid subscription are never asked
                        if (roleName != null && roleName == "pro" && content.isProNotExpired()) {
                            return
                        }
                    }
                }
                // Example: a stored 9 becomes 10, and 10 % 5 == 0, so the rating dialog shows if
                // it has not shown before. A stored 17 becomes 18, which triggers the pay pop-up.
                // A count of 90 passes both checks.
                val shotCount = CameraPrefs.getInt(0, "key_shot_count", null) + 1
                if (shotCount % 5 == 0 && !CameraPrefs.getBoolean("key_show_grading", false)) {
                    val dialog = UiUtil.createDialog(activity, R.layout.camera_login_out_dialog)
                    dialog.setGravity(Gravity.BOTTOM, DisplayHelper.dpToPxInt(20))
                    dialog.setAnimation("bottom")
                    dialog.setBackgroundColor(activity.resources.getColor(BaseR.color.transparent))
                    dialog.setCornerRadius(10f, 10f, 10f, 10f)
                    dialog.applyLayout()
                    dialog.setText(R.id.tv_content, UiUtil.getString(R.string.request_grading_content))
                    dialog.setText(R.id.tv_cancel, UiUtil.getString(R.string.request_grading_cancel))
                    dialog.setText(R.id.tv_confirm, UiUtil.getString(R.string.request_grading_confirm))
                    // Both buttons close the dialog. Confirm and the content text are also routed
                    // to ActionHandler with code 28.
                    dialog.setDismissOnClick(intArrayOf(R.id.tv_cancel, R.id.tv_confirm))
                    dialog.setOnClickListener(ActionHandler(28, activity), intArrayOf(R.id.tv_confirm, R.id.tv_content))
                    dialog.show()
                    AppUtil.logI("OperationalUtil", "showRequestGradingDialog")
                    // The flag is written right after showing, which limits the rating dialog to
                    // one appearance for as long as the preference is kept.
                    CameraPrefs.putBoolean("key_show_grading", true)
                }
                if (shotCount % 18 == 0) {
                    // The pop-up runs on the main dispatcher in GlobalScope, so it is not
                    // cancelled with the preview or the activity.
                    GlobalScope.launch(Dispatchers.Main) {
                        PayPopView.show(activity)
                    }
                    AppUtil.logI("OperationalUtil", "showPayPopView")
                }
                // The new count is stored only after both prompt checks have used it.
                CameraPrefs.putInt(shotCount, "key_shot_count", null)
            }
            5 -> {
                val lockMode = AppUtil.userOrientationLock
                // lockMode 1 forces rotation 0 and lockMode 2 forces 1. Any other value uses the
                // physical rotation, so lockMode 0 with physical rotation 3 gives 3, a landscape
                // case.
                val orientation = if (lockMode != 1) (if (lockMode != 2) AppUtil.physicalRotation else 1) else 0
                if (orientation == 1 || orientation == 3) {
                    val window: Window = preview.cameraContext.activity.window
                    // hide navigation bar, immersive sticky
                    window.decorView.systemUiVisibility = 4098
                } else {
                    val activity: Activity = preview.cameraContext.activity
                    // Both calls fill the same metrics object, so the usable height is copied out
                    // before getRealMetrics overwrites it with the full display height.
                    val metrics = DisplayMetrics()
                    activity.windowManager.defaultDisplay.getMetrics(metrics)
                    val heightPixels = metrics.heightPixels
                    activity.windowManager.defaultDisplay.getRealMetrics(metrics)
                    // navigation bar takes space: show system UI again
                    if (metrics.heightPixels > heightPixels) {
                        val window: Window = activity.window
                        window.decorView.systemUiVisibility = 0
                    }
                }
                // The layout is updated in both branches, after the system UI flags have been set.
                preview.updateLayoutForOrientation()
            }
            6 -> {
                val activity: Activity? = preview.getActivity()
                if (activity != null) {
                    val window: Window? = activity.window
                    if (window != null) {
                        // Mode 8 clears this same flag again.
                        val flags: Int = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        window.addFlags(flags)
                    }
                }
                preview.updateShotButtonState()
                // The frame task is posted through postGlTask only when a controller exists. The
                // cast throws if the controller is not a CameraController2.
                val listener = PreviewBitmapSetter(preview)
                val controller = preview.cameraViewModel.controller
                if (controller != null) {
                    (controller as CameraController2).postGlTask(PreviewFrameCallback(preview, listener))
                }
            }
            7 -> {
                // o must be a Pair whose second element is a Boolean. Only that element is logged
                // and stored in CameraConst.lockOrientationChange.
                val lockState = o as Pair<*, *>
                val lockOrientationChange = lockState.second as Boolean
                val msg = "setLockOrientationChange\uff0c\u9501\u5b9a\u671d\u5411\u53d8\u66f4=$lockOrientationChange, reason=lockScreen.valueChanged"
                c_2.b()
                c_2.a_4.log(4, "CameraConst - $msg")
                CameraConst.lockOrientationChange = lockOrientationChange
            }
            8 -> {
                // This branch passes preview.lastBitmap and false to showLastFrameThumbnail, while
                // modes 9 and 21 pass no bitmap and true.
                val imageId = o as Long
                val activity: Activity? = preview.getActivity()
                if (activity != null) {
                    val window: Window? = activity.window
                    if (window != null) {
                        val flags: Int = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        window.clearFlags(flags)
                    }
                }
                preview.updateShotButtonState()
                preview.showLastFrameThumbnail(imageId, preview.lastBitmap, false)
            }
            9 -> {
                val imageId = o as Long
                preview.showLastFrameThumbnail(imageId, null, true)
                preview.updateShotButtonState()
            }
            10 -> preview.animateThumbOut()
            11 -> preview.updateLayoutForOrientation()
            12 -> preview.updateShotButtonState()
            13 -> preview.updateShotButtonState()
            14 -> preview.updateShotButtonState()
            15 -> preview.updateBurstCountView()
            16 -> preview.updateLayoutForOrientation()
            17 -> CameraPreviewView.onFilterPopChanged(preview, o as Boolean?)
            18 -> preview.onShotButtonClicked()
            19 -> {
                // Both new observers follow the activity's lifecycle. Each time this branch runs,
                // it adds another pair.
                LiveEventBus
                        .get<Any?>("WHEEL_VIEW_START_SHOW")
                        .observe(preview.cameraContext.activity, CameraPreviewObserver2(preview, 25))
                LiveEventBus
                        .get<Any?>("WHEEL_VIEW_START_HIDE")
                        .observe(preview.cameraContext.activity, CameraPreviewObserver2(preview, 26))
            }
            20 -> CameraPreviewView.onCameraModeChanged(preview, o as CameraMode)
            21 -> {
                preview.showLastFrameThumbnail(o as Long, null, true)
            }
            22 -> CameraPreviewView.onCaptureModeChanged(preview, o as CaptureType?)
            23 -> CameraPreviewView.onTimerSettingChanged(preview, o as TimerItem?)
            24 -> CameraPreviewView.onLockStateChanged(preview, o as Pair<*, *>?)
            25 -> CameraPreviewView.updateMeteringVisibility(preview, o as Circle?)
            26 -> CameraPreviewView.onWheelViewStartHide(preview)
            27 -> CameraPreviewView.onCameraStateChanged(preview, o as AspectRatio?)
            // Any mode outside 0 to 28 falls to onLockVisibilityChanged and expects a Boolean or
            // null.
            28 -> preview.updateShotButtonState()
            else -> CameraPreviewView.onLockVisibilityChanged(preview, o as Boolean?)
        }
    }
}
