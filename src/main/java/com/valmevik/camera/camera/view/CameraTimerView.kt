/*
 * Provides the camera's timer button, which shows the icon of the current TimerItem and hands taps
 * to a ClickDispatcher built with code 6 and this view. Construction needs a LiveRoomContext whose
 * view models hold both CameraViewModel and FilterPanelEvents, and it throws otherwise; only the
 * CameraViewModel is kept. The button is hidden while a burst capture is active or adjust info is
 * enabled. It observes the time-lapse start and end events on the camera lifecycle owner, and
 * under a UI lock it always slides up.
 */
package com.valmevik.camera.camera.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import photo.adjust.AdjustInfoUtils
import binding.ViewBinder
import camera.BurstCaptureState
import app.camera.ui.CameraLifecycle
import app.camera.ui.CameraTimerObserver
import app.camera.ui.ClickDispatcher
import app.camera.ui.SwipeDirection
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.exif.TimerItem
import camera.ui.LiveRoomContext
import app.camera.login.CameraViewModel
import app.camera.login.FilterPanelEvents
import app.viewutil.updateLayoutParams
import app.camera.layout2.CameraLayoutFunction

@SuppressLint("ResourceType")
class CameraTimerView @Throws(Exception::class) @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

  private val ivTimer: BaseImageView by ViewBinder.bindView(R.id.iv_timer_view, this)

  private val viewModel: CameraViewModel


  override fun prepare() {
    updateLayoutParams(true, CameraLayoutFunction(17, this))
  }

  override fun release() {
    // Visibility is recomputed from the burst and adjust state before prepare reapplies the
    // layout.
    refreshVisibility()

    prepare()
  }

  override fun refreshVisibility() {
    if (BurstCaptureState.isBurstActive || AdjustInfoUtils.enabled) {
      // INVISIBLE keeps the button's space in the layout while it is hidden.
      visibility = View.INVISIBLE
    } else {
      visibility = View.VISIBLE
    }
  }

  init {
    // Any other kind of context throws a plain Exception before anything is inflated.
    if (context is LiveRoomContext) {
      val viewModels = context.viewModels
      val cameraViewModel = viewModels[CameraViewModel::class.java]
      if (cameraViewModel !is CameraViewModel) {
        val message = "getViewModel - " + CameraViewModel::class.java.name + " was not injected !"
        c_2.a_4.C(6, message)
        throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
      }
      viewModel = cameraViewModel
      // FilterPanelEvents is only checked for presence here and is not stored.
      if (viewModels[FilterPanelEvents::class.java] !is FilterPanelEvents) {
        val message = "getViewModel - " + FilterPanelEvents::class.java.name + " was not injected !"
        c_2.a_4.C(6, message)
        throw IllegalStateException(FilterPanelEvents::class.java.name + " was not injected !")
      }
    } else {
      throw Exception("this Method only support LiveRoomContext")
    }

    // Inflation follows the checks, so a failed check leaves no child views behind.
    View.inflate(context, R.layout.camera_timer_view, this)
    ivTimer.setOnClickListener(ClickDispatcher(6, this))

    // Both observers are tied to the camera lifecycle owner and are built with 0 for the start
    // event and 1 for the end event.
    LiveEventBus.get<Any>("Camera_TimeLapseStart")
      .observe(
        cameraContext.lifecycleOwner,
        CameraTimerObserver(this, 0)
      )
    LiveEventBus.get<Any>("Camera_TimeLapseEnd")
      .observe(
        cameraContext.lifecycleOwner,
        CameraTimerObserver(this, 1)
      )
  }

  override fun getTranslateDirectionWhenUILock() = SwipeDirection.ToUp

  /** The preview's name for [showItem]. */
  fun setTimer(item: TimerItem) = showItem(item)

  fun showItem(item: TimerItem) {
    // item.tag is passed directly as the drawable resource id.
    ivTimer.setImageResource(item.tag)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    measureChildren()
  }
}
