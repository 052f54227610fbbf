package app.camera.ui

import android.graphics.Bitmap
import app.camera.AspectRatio
import app.camera.CaptureType
import app.camera.layout2.Circle
import app.exif.TimerItem
import com.valmevik.camera.camera.view.CameraPreviewView
import com.valmevik.camera.camera.view.CameraThumbnailContainerView
import ui.dialog.DialogClickCallback
import ui.dialog.StyledDialog

/*
 * CameraPreviewObserver2's names for members its receivers hold under other names (no receiver is
 * edited here).
 */

fun CameraPreviewView.startShotTimer() = startTimer()

fun CameraPreviewView.updateLayoutForOrientation() = updateLayout()

/** The last shot's thumbnail: reset(timestamp, image, playShutterSound). */
fun CameraPreviewView.showLastFrameThumbnail(imageId: Long, bitmap: Bitmap?, playShutterSound: Boolean) =
    reset(imageId, bitmap, playShutterSound)

fun CameraPreviewView.Companion.onFilterPopChanged(view: CameraPreviewView, showing: Boolean?) =
    onFilterShowingChanged(view, showing)

fun CameraPreviewView.Companion.onCaptureModeChanged(view: CameraPreviewView, type: CaptureType?) =
    onCaptureTypeChanged(view, type!!)

fun CameraPreviewView.Companion.onCameraStateChanged(view: CameraPreviewView, ratio: AspectRatio?) =
    onAspectRatioChanged(view, ratio!!)

val CameraThumbnailContainerView.exif
    get() = getExif()

/** Whether the last shot's thumbnail is on screen. */
val CameraThumbnailContainerView.isPreviewing
    get() = isShowing

fun CameraPreviewView.Companion.onTimerSettingChanged(view: CameraPreviewView, timer: TimerItem?) =
    onTimerChanged(view, timer!!)

/** The lock pair (locked, ...) of the lockScreen LiveData. */
@Suppress("UNCHECKED_CAST")
fun CameraPreviewView.Companion.onLockStateChanged(view: CameraPreviewView, state: Pair<*, *>?) =
    onLockScreenChanged(view, state as Pair<Boolean, Boolean>)

/** The wheel opens: the top controls (AI, mode, focus, metering) step aside. */
fun CameraPreviewView.Companion.updateMeteringVisibility(view: CameraPreviewView, wheel: Circle?) =
    hideTopControls(view, wheel)

/** The wheel opens: the other-app intro button hides if the wheel covers it. */
fun CameraPreviewView.Companion.onOtherAppIntroVisible(view: CameraPreviewView, wheel: Circle?) =
    hideOtherAppIntroIfTouched(view, wheel!!)

/**
 * The other-app panel shows (showOtherApp true) or hides: the camera UI locks while it is up and
 * unlocks after (onScreenLockChanged, the preview's otherwise uncalled handler for this event).
 */
fun CameraPreviewView.Companion.onLockVisibilityChanged(view: CameraPreviewView, locked: Boolean?) =
    onScreenLockChanged(view, locked == true)

/** The wheel closes: the other-app intro button the wheel hid comes back. */
fun CameraPreviewView.Companion.hideOtherAppIntro(view: CameraPreviewView) =
    showOtherAppIntroButton(view)

/*
 * The grading prompt's dialog calls (StyledDialog holds them as setPosition, setAnimationStyle,
 * setCornerColor, setCornerRadii, setDimBackground, setTextOf, addClickableIds, bindClickListeners;
 * the sign-out prompt of the user page makes the same calls in that order).
 */
fun StyledDialog.setGravity(gravity: Int, offsetY: Int) = setPosition(gravity, offsetY)

fun StyledDialog.setAnimation(style: String) = setAnimationStyle(style)

fun StyledDialog.setBackgroundColor(color: Int) = setCornerColor(color)

fun StyledDialog.setCornerRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
    setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)

fun StyledDialog.applyLayout() = setDimBackground()

fun StyledDialog.setText(id: Int, text: CharSequence) = setTextOf(id, text)

fun StyledDialog.setDismissOnClick(ids: IntArray) = addClickableIds(*ids)

fun StyledDialog.setOnClickListener(callback: DialogClickCallback, ids: IntArray) = bindClickListeners(callback, *ids)

/**
 * The preview's observers under the name its caller uses (CameraPreviewView's FunctionObserver(this,
 * mode) registrations): CameraPreviewObserver2, whose modes match them.
 */
@Suppress("UNCHECKED_CAST")
fun <T> FunctionObserver(view: CameraPreviewView, kind: Int): androidx.lifecycle.Observer<T> =
    CameraPreviewObserver2(view, kind) as androidx.lifecycle.Observer<T>
