package app.camera.ui

import android.content.Context
import android.graphics.Rect
import app.camera.AspectRatio
import app.filter2.LutFilter
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import camera.CameraController2
import com.valmevik.camera.camera.view.BaseCameraUI
import com.valmevik.camera.camera.view.CameraFilterIntroducePopView
import com.valmevik.camera.camera.view.CameraThumbnailContainerView
import gl.GlTask
import ui.dialog.DialogClickCallback
import ui.dialog.StyledDialog

/*
 * The camera UI's names for members their receivers hold under other names (AnimationRunnable,
 * CameraActionHandler, CameraPreviewObserver2, CameraUiObserver, ImageClickListener,
 * PopViewClickListener, SaveImageClickListener, TimerLayoutUpdater); no receiver is edited.
 */

/**
 * The aspect ratios' case numbers in the view finder's layout tables (CameraActionHandler kind 0):
 * case n is the n-th ratio in declaration order (1, 2 = 4:3, 16:9; 3 = 21:9; 4, 5 = 3:2, 7:6;
 * 6 to 8 = 1:1, full screen, 1.55).
 */
object AspectRatioMapping {
    @JvmField
    val aspectRatioCases: IntArray = AspectRatio.values().map { it.ordinal + 1 }.toIntArray()
}

/** Whether the last shot's thumbnail is on screen. */
fun CameraThumbnailContainerView.isThumbShown(): Boolean = isShown

/** The direction the control slides to while the UI is locked. */
val BaseCameraUI.translateDirectionWhenUILock
    get() = getTranslateDirectionWhenUILock()

val DisplayHelper.navigationBarInsets: Rect
    get() = navigationBarInsets()

/** The popup's host (the activity it was opened in). */
fun CameraFilterIntroducePopView.getActivity(): Context = activity

/** The time the user last took this filter up (0: never). */
var LutFilter.lastUsedTime: Long
    get() = userTime
    set(value) {
        userTime = value
    }

/** Stores the filter's user state (saveToStorage). */
fun LutFilter.save() = saveToStorage()

fun StyledDialog.setStyle(animationStyle: String) = setAnimationStyle(animationStyle)

fun StyledDialog.setClickListener(callback: DialogClickCallback, vararg ids: Int) = bindClickListeners(callback, *ids)

fun Int.getString2(): String = ViewUtils.getString2(this)

/** Queues a task on the controller's GL thread. */
fun CameraController2.postGlTask(task: GlTask) = queueGlTask(task)
