/*
 * Provides the camera's front/back switch button, whose flip icon sits at 180 degrees when the
 * current settings face front and at 0 otherwise, both at construction and after each switch. A
 * tap goes through a ClickDispatcher built with code 4 and this button. switchFrontBackCamera
 * toggles the controller's facing and plays a flip on the preview container when no flip is
 * running. It then requests the switch through updateCamera, posts Camera_SwitchFrontBackStart,
 * turns the icon and vibrates unless recording. Time-lapse start and end events are observed on
 * the camera lifecycle owner.
 */
package com.valmevik.camera.camera.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import binding.ViewBinder
import camera.CameraAction
import camera.CameraController2
import app.camera.ui.CameraLifecycle
import app.camera.ui.ClickDispatcher
import app.camera.ui.SwipeDirection
import app.camera.ui.SwitchBackFrontObserver
import app.camera.ui.ViewAnimatorListener
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.exif.CameraConfig
import app.util4.AppUtil
import app.util4.ClickType
import app.util4.DisplayHelper
import app.viewutil.updateLayoutParams
import app.camera.layout2.CameraLayoutFunction

@SuppressLint("ResourceType")
class CameraSwitchBackFrontButton
@JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

  private val ivFlip: BaseImageView by ViewBinder.bindView(R.id.iv_flip_len, this)

  init {
    View.inflate(context, R.layout.camera_switch_back_front_button, this)

    // A null device or null settings falls to the else branch, so the icon starts at 0 degrees.
    val cameraSettings = (cameraPhotoViewModel.cameraDevice as CameraController2?)?.settings
    if (cameraSettings?.isFacingFront == true) {
      ivFlip.animate().rotation(180f).start()
    } else {
      ivFlip.animate().rotation(0f).start()
    }

    ivFlip.setOnClickListener(
      ClickDispatcher(4, this)
    )

    // 注册2个事件
    LiveEventBus.get<Any>("Camera_TimeLapseStart")
      .observe(
        cameraContext.lifecycleOwner,
        SwitchBackFrontObserver(this, 0)
      )
    LiveEventBus.get<Any>("Camera_TimeLapseEnd")
      .observe(
        cameraContext.lifecycleOwner,
        SwitchBackFrontObserver(this, 1)
      )
  }

  companion object {

    /** switchFrontBackCamera in the form that takes the button (ClickDispatcher case 4). */
    @JvmName("switchFrontBackCameraOf")
    fun switchFrontBackCamera(button: CameraSwitchBackFrontButton) = button.switchFrontBackCamera()

    /**
     * 切换前后摄像头
     */
    @JvmStatic
    fun CameraSwitchBackFrontButton.switchFrontBackCamera() {
      // 1、 切换 正反镜头
      (cameraPhotoViewModel.cameraDevice as CameraController2?)?.apply {
        // aBoolean is the new facing value; it is written back before the animation and the
        // updateCamera request.
        val aBoolean = !isFrontCamera
        isFrontCamera = aBoolean

        // 翻转动画
        eventListener?.let {
          // This cast throws if the event listener's target is not a CameraPreviewView.
          val previewView = it.target as CameraPreviewView
          // A flip that is already running is neither restarted nor stacked, but the camera switch
          // below still goes ahead.
          if (!previewView.switchAnimatorSet.isRunning) {
            previewView.switchAnimatorSet = AnimatorSet()
            previewView.switchAnimatorSet.addListener(ViewAnimatorListener(previewView, 1))
            val flipView = previewView.previewContainer
            ObjectAnimator.ofFloat(flipView, "rotationY", 0f, 180f)
            var rotateAnimator = ObjectAnimator.ofFloat(flipView, "rotationY", 180f, 0f)
            val shrinkXAnimator = ObjectAnimator.ofFloat(flipView, "scaleX", 1f, 0.9f)
            val shrinkYAnimator = ObjectAnimator.ofFloat(flipView, "scaleY", 1f, 0.9f)
            val growXAnimator = ObjectAnimator.ofFloat(flipView, "scaleX", 0.9f, 1f)
            val growYAnimator = ObjectAnimator.ofFloat(flipView, "scaleY", 0.9f, 1f)
            // A large camera distance keeps the rotationY turn from being distorted by strong
            // perspective.
            flipView.cameraDistance = DisplayHelper.dp2px(2300).toFloat()
            // Squeezes the width to zero and back, and is used in place of the Y rotation in
            // orientations 1 and 3.
            val squeezeAnimator = ObjectAnimator.ofFloat(flipView, "scaleX", 0.9f, 0f, 0.9f)
            // orientationMode 1 and 2 pin the orientation to 0 and 1, and any other mode uses the
            // device orientation; for example, mode 2 gives 1, so the squeeze replaces the
            // rotation.
            val orientation = when (AppUtil.orientationMode) {
              1 -> 0
              2 -> 1
              else -> AppUtil.deviceOrientation
            }
            // 方向为 1 或 3 时改用 scaleX 动画
            if (orientation == 1 || orientation == 3) {
              rotateAnimator = squeezeAnimator
            }
            if (!aBoolean) {
              // Both shrinks start together, the rotation or squeeze starts when they end, and
              // both grows start when it ends, so the container goes from scale 1 to 0.9, turns,
              // then returns to 1.
              previewView.switchAnimatorSet.play(rotateAnimator).after(shrinkXAnimator).after(shrinkYAnimator)
                .before(growXAnimator).before(growYAnimator)
              previewView.switchAnimatorSet.start()
            } else {
              previewView.switchAnimatorSet.play(rotateAnimator).after(shrinkXAnimator).after(shrinkYAnimator)
                .before(growXAnimator).before(growYAnimator)
              previewView.switchAnimatorSet.start()
            }
          }
        }

        updateCamera(
          CameraAction.SwitchFrontBackCamera, "switchFrontBackCamera", null
        )

        // Posted only when a controller is present, because it sits inside the apply block.
        LiveEventBus.get<Any>("Camera_SwitchFrontBackStart").post(Unit)

      }

      // 2、更新UI相机
      val cameraSettings = (cameraPhotoViewModel.cameraDevice as CameraController2?)?.settings
      // Settings are read again after the switch request, with the same rule as in init: a null
      // value gives 0 degrees.
      if (cameraSettings?.isFacingFront == true) {
        ivFlip.animate().rotation(180f).start()
      } else {
        ivFlip.animate().rotation(0f).start()
      }

      // 震动
      var type = ClickType.tick

      // A null result, meaning no controller instance, counts as not recording, so the tick
      // vibration still plays.
      val isReocrding = CameraController2.instance?.isRecording()
      if (isReocrding != true) {
        AppUtil.vibrate(this, type)
      }
    }
  }

  override fun prepare() {
    updateLayoutParams(true, CameraLayoutFunction(16, this))
  }

  override fun release() {
    // Visibility is refreshed first, and prepare then reapplies the layout.
    refreshVisibility()

    prepare()
  }

  override fun getTranslateDirectionWhenUILock(): SwipeDirection {
    // Uses the same orientation mapping as the flip animation; for example, mode 1 gives 0, which
    // slides left only with the left-hand layout.
    val orientation = when (AppUtil.orientationMode) {
      1 -> 0
      2 -> 1
      else -> AppUtil.deviceOrientation
    }
    // 1 and 3 slide down; 0 and 2 slide left only with the left-hand layout; any other value slides
    // right.
    return when (orientation) {
      1, 3 -> SwipeDirection.ToDown
      0, 2 -> if (CameraConfig.isLeftHandLayout) {
        SwipeDirection.ToLeft
      } else {
        SwipeDirection.ToRight
      }
      else -> SwipeDirection.ToRight
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    measureChildren()
  }
}
