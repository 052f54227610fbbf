/*
 * Routes Observer callbacks to a CameraPopToolsView. eventType, fixed at construction, picks both
 * the event and the type that onChanged casts its value to. Rect values are passed on as the
 * on-screen location of the button whose menu opens. Event 11 builds a full-screen non-member
 * preview for a capture id and slides it in. Any eventType above 17 takes the default branch and
 * opens the HSL guide.
 */
package app.camera.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import camera.TakePhotoSessionManager
import app.camera.CameraMode
import app.providers.ConstraintSetHelper
import app.util4.DisplayHelper
import com.bumptech.glide.c_2
import com.valmevik.camera.camera.view.CameraPopToolsView
import com.valmevik.camera.camera.view.NonProUserPreviewView

class PopToolsObserver(val view: CameraPopToolsView, val eventType: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        // A value of the wrong type for the chosen branch throws ClassCastException at its cast.
        when (eventType) {
            0 -> {
                val boolValue = value as Boolean
                view.openGuidePhotoEdit("Guide_PhotoEdit_Mask")
            }

            1 -> {
                val unitValue = value as Unit
                view.resetFilterTipsLayout()
            }

            2 -> {
                val videoFpsBtnLocation = value as Rect
                view.showVideoFpsMenu(videoFpsBtnLocation)
            }

            3 -> {
                val debugMenuBtnLocation = value as Rect
                view.showDebugMenu(debugMenuBtnLocation)
            }

            4 -> {
                val cameraModeMenuBtnLocation = value as Rect
                view.showModeListMenu(cameraModeMenuBtnLocation)
            }

            5 -> {
                val frameRatioMenuBtnLocation = value as Rect
                view.showFrameRatioMenu(frameRatioMenuBtnLocation)
            }

            6 -> {
                val timerModeBtnLocation = value as Rect
                view.showTimerMenu(timerModeBtnLocation)
            }

            7 -> {
                val gridMenuBtnLocation = value as Rect
                view.showGridMenu(gridMenuBtnLocation)
            }

            8 -> {
                val imageFormatBtnLocation = value as Rect
                view.showImageFormatMenu(imageFormatBtnLocation)
            }

            9 -> {
                val focusSwitchMenuBtnLocation = value as Rect
                view.showFocusModeMenu(focusSwitchMenuBtnLocation)
            }

            10 -> {
                val markMenuBtnLocation = value as Rect
                view.showWatermarkMenu(markMenuBtnLocation)
            }

            11 -> {
                val candidateId = value as Long
                val msg = "event ShowNonProUserImagePreview 收到事件，要显示非会员预览界面 $candidateId"
                val logLine = "NOTAG - $msg"
                c_2.b()
                c_2.a_4.C(3, logLine)
                val sessions = TakePhotoSessionManager.sessions
                // The preview's content comes from TakePhotoSessionManager.getExif for the
                // received id and is passed to show() after the new view is attached.
                val taskItem = TakePhotoSessionManager.getExif(candidateId)
                // Any earlier preview is removed first, so repeated events leave at most one
                // preview view in this container.
                view.nonProPreviewView?.let {
                    view.removeView(it)
                }
                view.nonProPreviewView = NonProUserPreviewView(view.context)
                view.addView(view.nonProPreviewView)
                // Read after addView, because the container fills in default layout params for a
                // child added without them.
                val layoutParams = view.nonProPreviewView?.layoutParams
                if (view.nonProPreviewView != null && layoutParams != null) {
                    val constraintLayoutParams =
                        if (layoutParams is ConstraintLayout.LayoutParams) layoutParams else null
                    constraintLayoutParams?.apply {
                        ConstraintSetHelper.clearConstraints(this)
                        // The preview is as large as the camera screen: both sides match the pinned edges.
                        this.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        this.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        this.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                        this.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    // Reassigning the same object through setLayoutParams makes the view request a
                    // new layout with the edited constraints.
                    view.nonProPreviewView!!.layoutParams = layoutParams
                }
                view.nonProPreviewView?.show(taskItem)
                // 执行显示动画，从屏幕座下方滑动到 view 的底部
                val root = view.nonProPreviewView!!
                // The preview starts one full screen height below its final place and moves to
                // translationY 0 while fading from alpha 0 to 1. Both animations run together for
                // 250 ms.
                val startY = DisplayHelper.screenHeight.toFloat()
                val endY = 0f
                val animY =
                    ObjectAnimator.ofFloat(root, "translationY", startY, endY)
                val animAlpha = ObjectAnimator.ofFloat(root, "alpha", 0f, 1f)
                val animatorSet = AnimatorSet()
                animatorSet.playTogether(animY, animAlpha)
                animatorSet.duration = 250
                animatorSet.start()
            }

            12 -> {
                val meteringMenuBtnLocation = value as Rect
                view.showMeteringMenu(meteringMenuBtnLocation)
            }

            13 -> {
                val showFilterButtonTips = value as Boolean
                view.setFilterPopVisible(showFilterButtonTips)
            }

            14 -> {
                // The filters shown depend only on the event: 14 shows the fresh filters and 15
                // the preset ones.
                val closeFilterMenu = value as Boolean
                view.showFreshFilters()
            }

            15 -> {
                val toggleFilterMenu = value as Boolean
                view.showPresetFilters()
            }

            16 -> {
                val openPopToolbar = value as Boolean
                view.setShootingMode(CameraMode.Manual)
            }

            17 -> {
                val openPopFrame = value as Boolean
                view.openGuidePhotoEdit("Guide_PhotoEdit_Frame")
            }

            else -> {
                val openPopProcess = value as Boolean
                view.openGuidePhotoEdit("Guide_PhotoEdit_HSL")
            }
        }
    }
}
