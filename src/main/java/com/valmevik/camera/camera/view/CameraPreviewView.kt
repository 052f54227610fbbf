/*
 * Hosts the camera screen's controls over the viewfinder and turns shot-button presses into photo,
 * countdown, time-lapse, light-trail and video actions on a CameraController2. Construction
 * inflates the layout, takes the two view models from the LiveRoomContext and wires the parameter
 * adjust view to its wheel, bar and zoom children. onCreate then creates the controller, publishes
 * it as CameraController2.instance and on the view model, and subscribes the view to LiveData and
 * LiveEventBus events. Most refresh work goes through updateShotButtonState, which reaches the
 * CameraLifecycle children, the shot button and the pause button. Time-lapse state lives in the
 * global BurstCaptureState and light-trail state in LightTrailState, so the start, stop and
 * onDestroy paths all reset those shared objects, while the companion holds the handlers and
 * accessors that the listener, observer and runnable classes call with this view.
 */
package com.valmevik.camera.camera.view

import animation.AnimationCallback
import app.camera.layout.LayoutBlock
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.n0_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.camera.layout2.ParamCallback
import app.camera.layout2.Circle as TouchEvent
import camera.BurstCaptureState
import camera.CameraCallback
import camera.CameraController2
import camera.CameraTaskRunner
import camera.CaptureMode
import camera.CameraFilterManager as FilterManager
import camera.PhotoRequestRegistry
import camera.BurstCaptureTimerTask as TimeLapseTimerTask
import com.brabemex.lib_base.data.LoginContent
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.j_2
import com.google.android.material.datepicker.h_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.paramadjust.CameraParamAdjustManagerView
import com.valmevik.camera.camera.view.paramadjust.CameraParamBarView
import com.valmevik.camera.camera.view.paramadjust.CameraWheelView
import app.camera.AspectRatio
import app.camera.CameraMode
import app.camera.CameraParam
import app.camera.CaptureType
import app.camera.ui.CameraLifecycle
import app.camera.ui.CameraPreviewClickListener
import app.camera.ui.CameraPreviewRunnable
import app.camera.ui.FunctionObserver
import app.camera.ui.ObserverAdapter
import app.camera.ui.PreviewBitmapCallback2
import app.camera.ui.PreviewFrameCallback
import app.camera.ui.RingAnimationMode
import app.camera.ui.SecondShotClickListener
import app.camera.ui.ShotAnimatorUpdateListener
import app.camera.ui.TimeLapseTick
import app.camera.ui.ViewAnimatorListener
import app.camera.paramadjust.ParamAdjustObserver
import param.UpdateReason as ParamUpdateReason
import app.platform.ThumbListener
import prefs.CameraPrefs as Prefs
import app.permission.CameraPermission as LaunchAction
import java.util.Locale
import java.util.Timer
import app.util4.AppUtil
import app.util4.CameraTimer
import app.util4.DimenUtils
import app.util4.DisplayHelper
import app.util4.NavigationMode
import kotlin.jvm.internal.Ref
import camera.ui.LiveRoomContext
import app.media.ShutterSounds
import app.media.soundResId
import view.bitmap.ImageViewUtils.animateAll as animateProperties
import app.exif.CameraConfig
import app.exif.CameraExif as PhotoExif
import app.exif.ShotButtonState
import app.exif.TimerItem as TimerOption
import kotlin.Pair as ValuePair
import app.bridge.Holder
import camera.ui.asLiveRoomContext
import binding.bindView
import app.util6.playSound
import app.util6.transformBitmap
import version.library.ControllerCallback
import app.viewutil.updateLayoutParams as applyLayout
import photo.adjust.BurstMode
import photo.adjust.LightTrailState
import photo.adjust.TimerState
import app.camera.settings.ViewLongClickHandler
import anim.PropertyValue
import app.bridge2.CallbackAdapter
import app.filter2.LutFilterParser
import app.camera.login.CameraViewModel
import app.camera.login.FilterPanelEvents

/**
 * Acts as a layout-change listener for a single pass on rootLayout and as a
 * DefaultLifecycleObserver, so the host lifecycle drives onCreate, onPause and onDestroy; the
 * controller is not built until onCreate.
 */
class CameraPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle),
    View.OnLayoutChangeListener, DefaultLifecycleObserver {

    val logTag = "CameraPreviewView"

    private val rootLayout: ViewGroup by bindView(R.id.rootView, this)
    private val cameraViewFinder: CameraViewFinderView by bindView(R.id.viewFinderView, this)
    private val aiView: CameraAiView by bindView(R.id.iv_ai, this)
    private val modeButton: CameraModeView by bindView(R.id.modeButton, this)
    private val focusModeButton: CameraFocusModeButton by bindView(R.id.focusModeButton, this)
    private val paramAdjustHelperView: CameraParamAdjustManagerView by bindView(R.id.paramAdjustView, this)
    private val wheelView: CameraWheelView by bindView(R.id.wheelView, this)
    private val paramBarView: CameraParamBarView by bindView(R.id.paramBarView, this)
    private val zoomView: CameraZoomView by bindView(R.id.zoomView, this)
    private val filterButton: CameraFilterButton by bindView(R.id.filterButton, this)
    private val captureModeView: CameraCaptureModeView by bindView(R.id.captureModeView, this)
    private val timerView: CameraTimerView by bindView(R.id.timerView, this)
    private val ivUpgradeView: CameraUpgradeView by bindView(R.id.upgradeView, this)
    private val ivLock: CameraLockView by bindView(R.id.iv_lock, this)
    private val ivShotButton: ShotButtonView by bindView(R.id.shot_button, this)
    /**
     * A second shot button; its listener is a SecondShotClickListener, the same class that
     * startTimer hands to CameraTimer.
     */
    private val secondShotButton: ShotButtonView by bindView(R.id.shot_button_video_mode, this)
    private val pauseButton: ImageView by bindView(R.id.videoRecordPauseButton, this)
    private val otherAppIntroButton: CameraMoreAppButton by bindView(R.id.iv_more, this)
    private val countDownNumberTextView: TextView by bindView(R.id.countDownText, this)
    private val burstCountTextView: TextView by bindView(R.id.burstShotCountText, this)

    val cameraViewModel: CameraViewModel
    val shotViewModel: FilterPanelEvents
    var animatorSet: AnimatorSet
    /**
     * Assigned in init from the same context; it supplies the activity used as lifecycle owner and
     * the handler that runs the thumbnail timeout.
     */
    lateinit var cameraContext: LiveRoomContext

    /**
     * Must be assigned by the owner before onCreate, which installs its listener; reset, finish
     * and updateLastPhotoThumb also read it, and reading it while unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var thumbView: CameraThumbnailContainerView
    /**
     * Assigned true at the end of init; until then it reads false and updateShotButtonState
     * returns at once, so no refresh reaches the parameter helper before it is wired.
     */
    val isInitialized: Boolean
    /**
     * The countdown timer and its ring animator are both created by startTimer and cancelled by
     * cancelTimer and onDestroy.
     */
    var countDownTimer: CameraTimer? = null
    var countDownAnimator: ValueAnimator? = null
    /**
     * Set true when a pause-button click finds the controller paused and false when the click
     * pauses it; updatePauseButtonIcon and onPauseButtonClicked read it together with the
     * controller's own isRecordPaused.
     */
    var isRecordingPaused: Boolean = false
    /**
     * Time of the last accepted pause-button click; any click within 1000 ms of it is dropped.
     */
    var lastPauseToggleTime: Long = 0
    /**
     * Raised for the 600 ms between the start sound and the deferred start, so a second press in
     * that window is skipped; cleared when a recording is stopped.
     */
    var isRecordStarting = false
    /**
     * Drives the shot-button ring for both time-lapse (repeating forever) and light trail (a
     * single run); each stop path ends or cancels it.
     */
    var timeLapseAnimator: ValueAnimator? = null
    /**
     * Compared with the current time before stopping a video; a stop within 1000 ms of it is
     * refused.
     */
    var lastRecordStartTime: Long = 0
    var lastBitmap: Bitmap? = null
    /**
     * Holds the slide-out animator that finish starts.
     */
    var thumbAnimator: ObjectAnimator? = null

    init {
        // The view works only under a LiveRoomContext whose viewModels map, keyed by class,
        // already holds a CameraViewModel and a FilterPanelEvents; a missing or wrongly typed
        // entry makes construction throw IllegalStateException.
        if (context !is LiveRoomContext) {
            throw Exception("this Method only support LiveRoomContext")
        }
        val viewModels = context.viewModels
        val cameraModel = viewModels[CameraViewModel::class.java]
        if (cameraModel !is CameraViewModel) {
            c_2.a_4.C(6, "getViewModel - " + CameraViewModel::class.java.name + " was not injected !")
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        cameraViewModel = cameraModel
        if (context !is LiveRoomContext) {
            throw Exception("this Method only support LiveRoomContext")
        }
        val panelModel = viewModels[FilterPanelEvents::class.java]
        if (panelModel !is FilterPanelEvents) {
            c_2.a_4.C(6, "getViewModel - " + FilterPanelEvents::class.java.name + " was not injected !")
            throw IllegalStateException(FilterPanelEvents::class.java.name + " was not injected !")
        }
        shotViewModel = panelModel

        animatorSet = AnimatorSet()

        c_2.b()
        c_2.a_4.C(4, "CameraPreviewView - init")
        cameraContext = context.asLiveRoomContext()
        // Inflates into this view; every bound view field is first read after this line, since
        // their ids come from this layout.
        View.inflate(context, R.layout.camera_preview_view, this)

        pauseButton.setOnClickListener(CameraPreviewClickListener(this, 1))

        val paramAdjustHelperView = paramAdjustHelperView
        val wheelView = wheelView
        val paramBarView = paramBarView
        val zoomView = zoomView
        // The three children are assigned before any listener or observer below, because the
        // following lines read them back through paramAdjustHelperView.zoomView and wheelView.
        paramAdjustHelperView.wheelView = wheelView
        paramAdjustHelperView.paramBarView = paramBarView
        paramAdjustHelperView.zoomView = zoomView
        zoomView.setOnLongClickListener(ViewLongClickHandler(paramAdjustHelperView, 2))
        paramAdjustHelperView.zoomView.setListener(Holder(paramAdjustHelperView, wheelView, 20, false))
        val helperContext = paramAdjustHelperView.liveRoomContext
        // These subscriptions take the helper's activity as lifecycle owner, so LiveEventBus and
        // LiveData remove them when that activity is destroyed.
        LiveEventBus.get<Any>("CAMERA_ISO_CHANGED").observe(helperContext.activity, ParamAdjustObserver(paramAdjustHelperView, 0))
        val helperOwner = helperContext.activity
        LiveEventBus.get<Any>("CAMERA_EXPOSURE_TIME_CHANGED").observe(helperOwner, ParamAdjustObserver(paramAdjustHelperView, 3))
        LiveEventBus.get<Any>("CAMERA_EV_CHANGED").observe(helperOwner, ParamAdjustObserver(paramAdjustHelperView, 4))
        LiveEventBus.get<Any>("Camera_WhiteBalance_Changed").observe(helperOwner, ParamAdjustObserver(paramAdjustHelperView, 5))
        LiveEventBus.get<Any>("Camera_Zoom_Changed").observe(helperOwner, ParamAdjustObserver(paramAdjustHelperView, 6))
        LiveEventBus.get<Any>("Camera_LightTrailParamChanged").observe(helperOwner, ParamAdjustObserver(paramAdjustHelperView, 7))
        LiveEventBus.get<Any>("CameraUI_ParamBarView_OnSelectItem").observe(helperOwner, ParamAdjustObserver(paramAdjustHelperView, 8))
        LiveEventBus.get<Any>("Camera_CaptureSessionCreated").observe(helperOwner, ParamAdjustObserver(paramAdjustHelperView, 9))
        val helperViewModel = paramAdjustHelperView.cameraViewModel
        helperViewModel.paramState.observe(
            helperOwner,
            ObserverAdapter(ParamCallback(21, paramAdjustHelperView), 10, false)
        )
        helperViewModel.mode.observeWithKey(helperOwner, "mode", ParamAdjustObserver(paramAdjustHelperView, 10))
        LiveEventBus.get<Any>("Camera_TimeLapseStart").observe(helperOwner, ParamAdjustObserver(paramAdjustHelperView, 1))
        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(helperOwner, ParamAdjustObserver(paramAdjustHelperView, 2))
        // The helper is loaded with the viewInit reason first, then the wheel is hidden, given its
        // listener and the helper's param list, and only after that is isViewInitialized raised.
        paramAdjustHelperView.updateData(ParamUpdateReason.viewInit)
        paramAdjustHelperView.wheelView.visibility = View.INVISIBLE
        paramAdjustHelperView.wheelView.setListener(CallbackAdapter(27, paramAdjustHelperView))
        paramAdjustHelperView.wheelView.setParamList(paramAdjustHelperView.paramList)
        paramAdjustHelperView.isViewInitialized = true

        isInitialized = true

        // First refresh, run right after isInitialized flips so it passes the guard in
        // updateShotButtonState.
        updateShotButtonState()
    }

    // Assigned after the first state update in init, so that update still sees the field defaults
    val pauseButtonScale: Float = 0.65F
    /**
     * Scale and alpha the shot button shrinks to (1 down to 0.7) while a recording is paused;
     * pauseButtonScale, 0.65, is the pause icon's size while a recording runs.
     */
    val recordingPauseScale: Float = 0.7F
    val taskRunner = CameraTaskRunner(4)

    /**
     * One shared instance so updateLastPhotoThumb can remove the pending dismiss before posting it
     * again; Handler.removeCallbacks matches by object, so a new runnable each time would leave
     * the old timeout armed.
     */
    val dismissPreviewRunnable = CameraPreviewRunnable(this, 0)

    /**
     * Stops a running time-lapse with the same toggleRecordVideo(TimeLapse) call that started it.
     * The ring is ended and its progress reset even when no controller exists, but the shared
     * BurstCaptureState is cleared only after the controller has toggled.
     */
    fun doTimeLapseStop() {
        // end() jumps the repeating animator to its final frame and stops it; the progress is then
        // forced back to 0.
        timeLapseAnimator?.also { it.end() }
        ivShotButton.shotButton.setProgress(0.0F, false)
        val controller = cameraViewModel.cameraController ?: run {
            c_2.a_4.C(6, "${logTag} - doTimeLapseStop error: cameraController is null")
            return
        }

        (controller as CameraController2).toggleRecordVideo(CaptureMode.TimeLapse)
        // Shared state is reset after the toggle: the burst timer is cancelled so no further
        // TimeLapseTimerTask tick fires, and the frame callback set at start is dropped.
        BurstCaptureState.isEnabled = true
        LiveEventBus.get<Any>("Camera_TimeLapse_PreviewOpenStateChanged").post(null)

        BurstCaptureState.isBurstActive = false

        BurstCaptureState.burstTimer?.cancel()
        BurstCaptureState.burstTimer = null
        BurstCaptureState.frameCallback = null

        // Refreshed after isBurstActive is false, so the shot button and CameraLifecycle children
        // see the stopped state.
        updateShotButtonState()

        postDelayed(CameraPreviewRunnable(this, 3), 50L)
    }

    /**
     * Sizes and places the thumbnail for the current orientation and aspect, optionally plays the
     * shutter sound, then shows the given image or, when image is null, asks the controller for
     * its last preview frame. It needs a controller: with none, currentParams is null and the !!
     * on outputRatio throws NullPointerException.
     */
    fun reset(timestamp: Long, image: Bitmap?, playShutterSound: Boolean) {
        AppUtil.logDebug(logTag, "fetchImageAndAnimateShow 开始获取最后一帧画面，作为预览图用 $timestamp")

        val viewModel = cameraViewModel
        val controller = viewModel.cameraController
        val currentParams = if (controller != null) (controller as CameraController2).settings else null
        val outputRatio = currentParams?.currentAspect()
        val aspectRatio = outputRatio!!.aspect()

        val thumb = thumbView
        val adjustedLayoutParams = thumb.layoutParams as FrameLayout.LayoutParams

        // A forced orientation of 1 or 2 overrides the sensor orientation
        val deviceOrientation = AppUtil.forcedOrientation
        val deviceOrientation2 = when (deviceOrientation) {
            1 -> 0
            2 -> 1
            else -> AppUtil.sensorOrientation
        }

        // The short side is fixed at 50 dp and the long side is 50 dp times aspect(); for example,
        // if dp(50F) gave 150 px and aspect() returned 1.5, the thumbnail would be 150 by 225 px.
        val finalLayoutSize = DimenUtils.dp(50F).toFloat()

        // Orientations 1 and 3 make the thumbnail wider than tall (for aspect above 1) at the
        // bottom-start or bottom-end corner with an inset-aware side margin; every other value,
        // including 0 and 2, lays it upright at bottom-start.
        if (deviceOrientation2 == 1) {
            adjustedLayoutParams.gravity = Gravity.START or Gravity.BOTTOM
            adjustedLayoutParams.height = finalLayoutSize.toInt()
            adjustedLayoutParams.width =
                (finalLayoutSize * aspectRatio).toInt()
            adjustedLayoutParams.leftMargin =
                DisplayHelper.dpToPx(10) + DisplayHelper.getSafeInsets().left
            // In both wide layouts the bottom margin always uses the gesture-bar dimension,
            // whatever the navigation mode.
            adjustedLayoutParams.bottomMargin =
                DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_bottom_margin_when_navigation_bar_is_gesture_bar)
        } else if (deviceOrientation2 == 3) {
            adjustedLayoutParams.gravity = Gravity.END or Gravity.BOTTOM
            adjustedLayoutParams.height = finalLayoutSize.toInt()
            adjustedLayoutParams.width =
                (finalLayoutSize * aspectRatio).toInt()
            adjustedLayoutParams.rightMargin =
                DisplayHelper.dpToPx(10) + DisplayHelper.getSafeInsets().right
            adjustedLayoutParams.bottomMargin =
                DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_bottom_margin_when_navigation_bar_is_gesture_bar)
        } else {
            adjustedLayoutParams.gravity = Gravity.START or Gravity.BOTTOM
            adjustedLayoutParams.width = finalLayoutSize.toInt()
            adjustedLayoutParams.height =
                (finalLayoutSize * aspectRatio).toInt()
            adjustedLayoutParams.leftMargin =
                DisplayHelper.dpToPx(10) + DisplayHelper.getSafeInsets().left
            // Upright, any navigation mode other than GestureBar adds the navigation bar height to
            // the base margin so the thumbnail sits above that bar.
            if (DisplayHelper.getNavigationMode() == NavigationMode.GestureBar) {
                adjustedLayoutParams.bottomMargin =
                    DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_bottom_margin_when_navigation_bar_is_gesture_bar)
            } else {
                adjustedLayoutParams.bottomMargin =
                    DisplayHelper.getDimensionPx(R.dimen.camera_button_to_screen_bottom_margin) +
                        DisplayHelper.navigationBarHeight
            }
        }
        thumb.layoutParams = adjustedLayoutParams

        // Undoes the scale and slide left by an earlier finish and hides the view until it is
        // shown again.
        thumbView.scaleX = 1F
        thumbView.scaleY = 1F
        thumbView.translationX = 0F
        thumbView.visibility = View.INVISIBLE

        // Exif is looked up in the registry by the capture timestamp and travels with the image
        // from here on.
        val finalExif = PhotoRequestRegistry.getExif(timestamp)

        AppUtil.logDebug(
            logTag,
            "fetchImageAndAnimateShow exif ${finalExif}"
        )

        if (playShutterSound) {
            val soundContext = context
            val sounds = ShutterSounds.all()
            var shutterResId = R.raw.iphone_shutter
            // Only the upper bound is checked: an index at or past the list size falls back to the
            // default shutter resource.
            if (CameraConfig.shutterSoundIndex() < sounds.size) {
                shutterResId = sounds[CameraConfig.shutterSoundIndex()].soundResId
            }
            // Sound plays only when the caller asks for it and the global sound setting is on.
            if (CameraConfig.soundEnabled) {
                playSound(soundContext, shutterResId)
            }
        }

        // Without a bitmap the frame is fetched asynchronously; the callback carries the timestamp
        // and exif so they stay paired with the frame that arrives later. A null controller at
        // this point means nothing is fetched.
        if (image == null) {
            val bitmapCallback = PreviewBitmapCallback2(this, timestamp, finalExif)
            val currentController = viewModel.cameraController
            if (currentController != null) {
                (currentController as CameraController2).fetchLastFrame(PreviewFrameCallback(this, bitmapCallback))
            }
        } else {
            updateLastPhotoThumb(timestamp, image, finalExif)
        }
    }

    /**
     * Slides the thumbnail off toward the screen edge it sits on and dismisses it; does nothing
     * when it is not showing.
     */
    fun finish() {
        if (!thumbView.isShowing) {
            return
        }
        // 300 dp as a negative offset moves it left; for orientation 3, where reset anchored it at
        // bottom-end, the sign flips to move it right. At a density of 3 this is -900 px or +900
        // px.
        val deviceScreenWidth = -DimenUtils.dp(300F).toFloat()

        val deviceOrientation = AppUtil.forcedOrientation
        val deviceOrientation2 = when (deviceOrientation) {
            1 -> 0
            2 -> 1
            else -> AppUtil.sensorOrientation
        }

        val deviceScreenWidth2 = if (deviceOrientation2 == 3) {
            deviceScreenWidth * -1
        } else {
            deviceScreenWidth
        }

        // Starts from the current translationX, so a slide already under way continues from where
        // it stands.
        val animator = ObjectAnimator.ofFloat(
            thumbView, "translationX",
            thumbView.translationX, deviceScreenWidth2
        )
        // dismiss() runs before the 500 ms animation starts; the animator is kept in
        // thumbAnimator.
        thumbView.dismiss()
        thumbAnimator = animator
        animator.apply {
            duration = 500
            startDelay = 0
            start()
        }
    }

    /**
     * Central refresh: walks the direct children of rootLayout and refreshes each CameraLifecycle
     * one, then the parameter helper, the shot button, the burst counter and the pause button.
     * CameraLifecycle views nested deeper than one level are not reached by this loop.
     */
    fun updateShotButtonState() {
        if (!isInitialized) {
            return
        }

        val rootLayout = rootLayout
        val childCount = rootLayout.childCount
        var i = 0
        while (i < childCount) {
            val rootChildView = rootLayout.getChildAt(i)
            if (rootChildView is CameraLifecycle) {
                rootChildView.refreshVisibility()
            }
            i++
        }

        paramAdjustHelperView.refresh()

        c_2.a_4.C(
            3,
            "$logTag - updateShotButtonState"
        )
        ivShotButton.refreshState()
        val controller = CameraController2.instance
        // Scale and alpha return to 1 only when no recording is running and the filter pop-up is
        // not reported showing; a null filterPopShowEvent value counts as not showing. This undoes
        // the 0.7 shrink from onPauseButtonClicked once recording ends.
        if ((controller == null || !controller.isRecording()) && cameraViewModel.filterPopShowEvent.value != true) {
            ivShotButton.scaleX = 1F
            ivShotButton.scaleY = 1F
            ivShotButton.alpha = 1F
        }
        startBurstCountToNormal()
        updatePauseButtonIcon()
    }

    /**
     * Shows BurstMode.shotCount while burst mode is active and removes the counter from layout
     * (GONE) otherwise.
     */
    fun startBurstCountToNormal() {
        if (BurstMode.isActive) {
            burstCountTextView.visibility = View.VISIBLE
            burstCountTextView.text = BurstMode.shotCount.toString()
        } else {
            burstCountTextView.visibility = View.GONE
        }
    }

    /**
     * Re-applies layout for the current orientation: each direct CameraLifecycle child gets
     * onLayoutUpdate, the AI view is always hidden, and the burst counter and pause button get
     * layout blocks chosen by orientation and rotation.
     */
    fun updateLayout() {
        val deviceOrientation = AppUtil.forcedOrientation
        val orientation = when (deviceOrientation) {
            1 -> 0
            2 -> 1
            else -> AppUtil.sensorOrientation
        }
        // This orientation is only logged; the branch below derives it again from the same
        // sources.
        c_2.a_4.C(3, "$logTag - updateLayout orientation: $orientation")

        val rootLayout = rootLayout
        val childCount = rootLayout.childCount
        var i1 = 0
        while (i1 < childCount) {
            val rootChildView = rootLayout.getChildAt(i1)
            if (rootChildView is CameraLifecycle) {
                rootChildView.onLayoutUpdate()
            }
            i1++
        }
        aiView.visibility = View.GONE

        val deviceOrientation1 = when (AppUtil.forcedOrientation) {
            1 -> 0
            2 -> 1
            else -> AppUtil.sensorOrientation
        }
        // Orientations 1 and 3 take layout block 21, all others 22.
        if (deviceOrientation1 == 1 || deviceOrientation1 == 3) {
            applyLayout(burstCountTextView, true, LayoutBlock(21))
        } else {
            applyLayout(burstCountTextView, true, LayoutBlock(22))
        }

        // A rotated layout picks block 23 for rotation direction 1 and 24 for any other; an
        // unrotated one always uses 25.
        if (AppUtil.isRotatedLayout()) {
            if (AppUtil.getRotationDirection() == 1) {
                applyLayout(pauseButton, true, LayoutBlock(23))
            } else {
                applyLayout(pauseButton, true, LayoutBlock(24))
            }
        } else {
            applyLayout(pauseButton, true, LayoutBlock(25))
        }
    }

    /**
     * The pause button is visible only in Video capture while a recording runs; in photo capture
     * or when not recording it is GONE. With no controller it is left as it is.
     */
    fun updatePauseButtonIcon() {
        val cameraController = CameraController2.instance
        if (cameraController == null) {
            return
        }

        if (cameraController.settings.captureMode == CaptureType.Video) {
            if (cameraController.isRecording()) {
                val currentController = CameraController2.instance
                // The pause icon at 0.65 scale shows while the controller records unpaused, and
                // also while isRecordingPaused marks a resume already asked for; for example, in
                // the 800 ms after a resume click the controller still reports paused but the
                // pause icon already shows. Otherwise the resume icon shows at full size.
                if (currentController != null && (!currentController.isRecordPaused || isRecordingPaused)) {
                    pauseButton.scaleX = pauseButtonScale
                    pauseButton.scaleY = pauseButtonScale
                    pauseButton.setImageResource(R.drawable.icon_record_pause)
                } else {
                    pauseButton.scaleX = 1F
                    pauseButton.scaleY = 1F
                    pauseButton.setImageResource(R.drawable.icon_record_resume)
                }
                pauseButton.visibility = View.VISIBLE
            } else {
                pauseButton.visibility = View.GONE
            }
        } else {
            pauseButton.visibility = View.GONE
        }
    }

    /**
     * Puts the image into the thumbnail, shows it and arms a 10 s timeout that runs
     * dismissPreviewRunnable.
     */
    fun updateLastPhotoThumb(timestamp: Long, image: Bitmap?, exif: PhotoExif?) {
        val cameraController = cameraViewModel.cameraController
        // Rear-camera images go through transformBitmap unless keepRawThumbnail is set;
        // front-camera images, keepRawThumbnail and a missing controller all keep the bitmap as
        // given. A null image is passed on as null either way.
        if (cameraController != null && !(cameraController as CameraController2).isFrontCamera && !CameraConfig.keepRawThumbnail) {
            thumbView.setImage(
                timestamp, if (image != null) transformBitmap(image, true, false) else null, exif
            )
        } else {
            thumbView.setImage(
                timestamp, image, exif
            )
        }

        thumbView.show()

        // Removing the pending runnable first restarts the 10 s window for each new thumbnail, so
        // two shots 8 s apart keep it up until 10 s after the second.
        cameraContext.handler.apply {
            removeCallbacks(dismissPreviewRunnable)
            postDelayed(dismissPreviewRunnable, 10000L)
        }

        c_2.a_4.C(
            3,
            "${logTag} - fetchImageAndAnimateShow 预览界面显示出来了"
        )
        thumbView.post(CameraPreviewRunnable(this, 1))
    }

    /**
     * Three-way dispatch on the shot button state: PHOTO_TIMER starts a countdown,
     * PHOTO_TIMER_RUNNING cancels it, and any other state goes straight to doShotButtonClicked.
     */
    fun startTimer() {
        if (ivShotButton.shotButton.state == ShotButtonState.PHOTO_TIMER) {
            c_2.a_4.C(4, "${logTag} - startTimer")
            countDownTimer?.cancel()
            val viewModel = cameraViewModel
            val timerMode = viewModel.changeTimerEvent.value as TimerOption?
            if (timerMode != null) {
                ivShotButton.shotButton.state = ShotButtonState.PHOTO_TIMER_RUNNING
                ivShotButton.shotButton.setOutRingAnimationMode(RingAnimationMode.RunOnceToEmptyRingClockwise)
                // The value counts down from 1 to 0 over the timer length, e.g. a 3 s option gives
                // 3000 ms, so a listener reading animatedValue sees the remaining fraction.
                val animator = ValueAnimator.ofFloat(1f, 0f)
                val seconds = timerMode.seconds
                val duration = seconds * 1000L
                countDownAnimator = animator.setDuration(duration)
                countDownAnimator?.addUpdateListener(ShotAnimatorUpdateListener(this, 0))
                countDownAnimator?.start()
                // The remaining seconds sit in an IntRef handed to CameraTimer, so the timer and
                // its callback share one mutable counter that starts at the option's seconds.
                val remainingSeconds = Ref.IntRef()
                remainingSeconds.element = seconds
                val timer = CameraTimer(remainingSeconds, SecondShotClickListener(this), duration)
                countDownTimer = timer
                timer.start()
                TimerState.running = true
            }

            // lockScreen gets (true, true) while the timer branch runs; cancelTimerRunningState
            // later sends (false, false).
            val disableTimer = true
            viewModel.lockScreen.setValue(
                ValuePair(
                    disableTimer,
                    disableTimer
                )
            )
        } else if (ivShotButton.shotButton.state == ShotButtonState.PHOTO_TIMER_RUNNING) {
            cancelTimerRunningState()
        } else {
            doShotButtonClicked()
        }
    }

    /**
     * Stops the countdown without touching lockScreen or the shot button state; when no countdown
     * was ever started both fields are null and only TimerState and the countdown text change.
     */
    fun cancelTimer() {
        TimerState.running = false
        countDownTimer?.cancel()
        countDownAnimator?.cancel()
        countDownNumberTextView.visibility = View.INVISIBLE
    }

    /**
     * Full cancel for a tapped running countdown: stops the timers, releases lockScreen with
     * (false, false) and refreshes the buttons.
     */
    fun cancelTimerRunningState() {
        c_2.a_4.C(
            3,
            "${logTag} - doCancelTimerRunningState"
        )
        cancelTimer()
        val disableTimer = false
        cameraViewModel.lockScreen.setValue(
            ValuePair(
                disableTimer,
                disableTimer
            )
        )
        updateShotButtonState()
    }

    /**
     * Ends a light-trail exposure: the controller gets the current time and a CameraCallback, h_2
     * is posted 100 ms later with that same timestamp, and the progress animator is dropped.
     */
    fun doLightTrailStop() {
        AppUtil.logInfo(logTag, "doLightTrailStop -----")
        val controller = CameraController2.instance
        if (controller == null) {
            AppUtil.logError(logTag, "doTimeLapseStart error: cameraController is null")
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        controller.finishLightTrail(currentTimeMillis, CameraCallback(1, controller, this))
        postDelayed(h_2(2, currentTimeMillis, this), 100L)
        // cancel() rather than end() leaves the animator short of fraction 1, so a progress
        // handler that checks for completion is not triggered by the stop.
        timeLapseAnimator?.cancel()
        timeLapseAnimator = null
        updateShotButtonState()
    }

    /**
     * Acts on a shot-button press by capture type and mode. In photo capture, time-lapse and light
     * trail toggle between start and stop and other modes take a photo unless a countdown is
     * armed; in video capture the press starts or stops recording. A busy controller makes the
     * time-lapse, light-trail and video branches return early.
     */
    fun doShotButtonClicked() {
        val viewModel = cameraViewModel
        val captureTypeText = viewModel.captureType.value.toString()
        val mode: LiveData<*> = viewModel.mode
        AppUtil.logInfo(logTag, "doShotButtonClicked ----- 模式: $captureTypeText ${mode.value}")
        val controller = viewModel.cameraController
        if (controller == null) {
            AppUtil.logError(logTag, "doShotButtonClicked error: cameraController is null")
            return
        }

        if (viewModel.captureType.value == CaptureType.Photo) {
            val shotButton = ivShotButton.shotButton
            // The press animation plays only in PHOTO_NORMAL state and before the mode checks, so
            // it also runs for time-lapse and light-trail presses made in that state.
            when (shotButton.state) {
                ShotButtonState.PHOTO_NORMAL -> {
                    // Short press animation of the inner circle
                    shotButton.cancelAnimations()
                    val size = shotButton.innerCircle.size
                    val pressedSize = size - 20.0F
                    // ObjectAnimator splits the 100 ms into three equal segments: a disc of size
                    // 100 shrinks to 80 in about 33 ms, holds at 80, then grows back to 100.
                    val animator = ObjectAnimator.ofFloat(shotButton, "innerCircleSize", size, pressedSize, pressedSize, size)
                        .setDuration(100L)
                    shotButton.animatorSet.play(animator)
                    shotButton.animatorSet.addListener(ViewAnimatorListener(shotButton, 2))
                    shotButton.animatorSet.start()
                }

                else -> {
                }
            }

            if (mode.value == CameraMode.Timelapse) {
                if ((controller as CameraController2).isBusy()) {
                    j_2.q(cameraContext)
                    return
                }
                // isBurstActive alone decides whether this press stops or starts a time-lapse.
                if (BurstCaptureState.isBurstActive) {
                    AppUtil.logInfo(logTag, "TimeLapse, 用户点击停止延时摄影")
                    doTimeLapseStop()
                } else {
                    val currentController = viewModel.cameraController
                    if (currentController == null) {
                        val message = logTag + " - doTimeLapseStart error: cameraController is null"
                        c_2.b()
                        c_2.a_4.C(6, message)
                    } else {
                        val camera = currentController as CameraController2
                        val params = camera.settings
                        val interval = params.timeLapseShotIntervalMS
                        val target = params.timeLapseShotCount
                        AppUtil.logInfo(logTag, "TimeLapse, 开始延时摄影")
                        camera.toggleRecordVideo(CaptureMode.TimeLapse)
                        // Counters and any leftover timer are reset before the new timer starts,
                        // so a timer from an earlier run cannot keep ticking beside it.
                        BurstCaptureState.frameCallback = TimeLapseTick(this, camera, target)
                        BurstCaptureState.burstTimer?.cancel()
                        BurstCaptureState.burstTimer = null
                        BurstCaptureState.photoCount = 0
                        BurstCaptureState.savedCount = 0
                        val timer = Timer()
                        BurstCaptureState.burstTimer = timer
                        // Fixed-rate scheduling with zero delay fires the first tick at once and
                        // then every interval ms; java.util.Timer rejects an interval of 0 or less
                        // with IllegalArgumentException.
                        timer.scheduleAtFixedRate(TimeLapseTimerTask(1), 0L, interval)
                        BurstCaptureState.isBurstActive = true
                        AppUtil.logInfo(logTag, "TimeLapse, 发送 Camera_TimeLapseStart")
                        LiveEventBus.get<Any>("Camera_TimeLapseStart").post(null)
                        ivShotButton.shotButton.setOutRingAnimationMode(RingAnimationMode.RunAlternately)
                        timeLapseAnimator = null
                        // The ring sweeps once per interval and repeats forever, e.g. a 2000 ms
                        // interval refills it every 2 s, until doTimeLapseStop ends it.
                        val animator = ValueAnimator.ofFloat(0.0F, 1.0F)
                        animator.duration = interval
                        animator.repeatCount = ValueAnimator.INFINITE
                        animator.addUpdateListener(ShotAnimatorUpdateListener(this, 1))
                        animator.start()
                        timeLapseAnimator = animator
                    }
                }
            } else if (mode.value == CameraMode.LightTrail) {
                if ((controller as CameraController2).isBusy()) {
                    j_2.q(cameraContext)
                    return
                }
                // LightTrailState.running plays the same start-or-stop role for light trail.
                if (LightTrailState.running) {
                    AppUtil.logInfo(logTag, "LightTrail, 用户点击停止光轨拍摄")
                    doLightTrailStop()
                } else {
                    AppUtil.logInfo(logTag, "doLightTrailStart -----")
                    val currentController = viewModel.cameraController
                    if (currentController == null) {
                        AppUtil.logError(logTag, "doTimeLapseStart error: cameraController is null")
                    } else {
                        val camera = currentController as CameraController2
                        camera.toggleRecordVideo(CaptureMode.LightTrail)
                        LightTrailState.running = true
                        ivShotButton.shotButton.setOutRingAnimationMode(RingAnimationMode.RunOnceToFillRingClockwise)
                        val animator = ValueAnimator.ofFloat(0.0F, 1.0F)
                        // Exposure is in nanoseconds, truncated to whole seconds
                        val animationDuration = camera.settings.lightTrailExposureTimeNS / 1000000000 * 1000L
                        // For example, 2,500,000,000 ns becomes 2 s and a 2000 ms animation; any
                        // exposure under one second gives 0 ms, so the ring completes on its first
                        // frame.
                        AppUtil.logInfo(logTag, "doLightTrailStart, animationDuration: $animationDuration")
                        animator.duration = animationDuration
                        animator.addUpdateListener(ShotAnimatorUpdateListener(this, 2))
                        animator.start()
                        timeLapseAnimator = animator
                        updateShotButtonState()
                    }
                }
            } else if (ivShotButton.shotButton.state != ShotButtonState.PHOTO_TIMER) {
                // Outside the two special modes a photo is taken only when no countdown is armed;
                // in PHOTO_TIMER state the press starts a countdown through startTimer instead.
                CameraController2.instance?.takePhoto(System.currentTimeMillis())
            }
        } else {
            val camera = controller as CameraController2
            if (camera.isBusy()) {
                j_2.q(cameraContext)
                return
            }
            // Starting is deferred: the flag is raised, the start sound plays and n0_2 is posted
            // 600 ms later; a press while the flag is up is skipped.
            if (!camera.isRecording()) {
                if (isRecordStarting) {
                    AppUtil.logWarn(logTag, "doShotButtonClicked, 将要开始录制了，此次点击跳过")
                    return
                }
                isRecordStarting = true
                val soundContext = context
                if (CameraConfig.soundEnabled) {
                    playSound(soundContext, R.raw.record_start)
                }
                AppUtil.logInfo(logTag, "doShotButtonClicked, 正在播放音效，延迟后开始录制")
                postDelayed(n0_2(28, this, camera), 600L)
            } else if (System.currentTimeMillis() - lastRecordStartTime > 1000L) {
                isRecordStarting = false
                camera.toggleRecordVideo(CaptureMode.Normal)
                val soundContext = context
                if (CameraConfig.soundEnabled) {
                    playSound(soundContext, R.raw.record_end)
                }
            } else {
                AppUtil.logWarn(logTag, "doShotButtonClicked, 视频录制开始后不足一秒，不允许停止录制")
            }
        }
    }

    /**
     * Builds the camera side once the host lifecycle is created: subscribes this view to keyed
     * LiveData on the view models and to LiveEventBus events, creates the CameraController2 on the
     * finder's surface and publishes it, restores the last filter, attaches listeners and then
     * handles the configured launch action. thumbView must already be assigned, since its listener
     * is set first.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        c_2.a_4.C(4, "${logTag} - onCreate")

        thumbView.setListener(ThumbListener(17, this))

        val viewModel = cameraViewModel
        viewModel.cameraRatioTypeEvent.observeWithKey(
            context.asLiveRoomContext().activity,
            "aspectRatio",
            FunctionObserver(this, 27)
        )

        val lockScreen = viewModel.lockScreen
        lockScreen.observeWithKey(
            context.asLiveRoomContext().activity,
            "lockScreen",
            FunctionObserver(this, 7)
        )

        LiveEventBus.get<Any>("Camera_ShowFilterPopView").observe(
            context.asLiveRoomContext().activity,
            FunctionObserver(this, 17)
        )

        LiveEventBus.get<Any>("Camera_Volume_Shutter_Click").observe(
            context.asLiveRoomContext().activity,
            FunctionObserver(this, 18)
        )

        val initShow = viewModel.initShow
        initShow.observeWithKey(
            context.asLiveRoomContext().activity,
            "initShow",
            FunctionObserver(this, 19)
        )
        initShow.setValue(true)

        viewModel.mode.observeWithKey(
            context.asLiveRoomContext().activity,
            "mode",
            FunctionObserver(this, 20)
        )

        viewModel.takePhoto.observeWithKey(
            context.asLiveRoomContext().activity,
            "takePhoto",
            FunctionObserver(this, 21)
        )

        val captureType = viewModel.captureType
        captureType.observeWithKey(
            context.asLiveRoomContext().activity,
            "captureMode",
            FunctionObserver(this, 22)
        )

        viewModel.changeTimerEvent.observeWithKey(
            context.asLiveRoomContext().activity,
            "changeTimer",
            FunctionObserver(this, 23)
        )

        lockScreen.observeWithKey(
            context.asLiveRoomContext().activity,
            "lockScreen",
            FunctionObserver(this, 24)
        )

        captureType.observeWithKey(
            context.asLiveRoomContext().activity,
            "captureMode",
            FunctionObserver(this, 28)
        )

        shotViewModel.showOtherAppEvent.observeWithKey(
            context.asLiveRoomContext().activity,
            "showOtherApp",
            FunctionObserver(this, 29)
        )

        LiveEventBus.get<Any>("CameraView_VisibleChanged").observe(
            context.asLiveRoomContext().activity,
            FunctionObserver(this, 0)
        )

        LiveEventBus.get<Any>("Camera_OnFilterListShotButtonClicked").observe(
            context.asLiveRoomContext().activity,
            FunctionObserver(this, 1)
        )

        val liveRoomContext = cameraContext
        // The controller gets a fresh CameraParam, the view model and the finder's surface view,
        // and is stored both as the global CameraController2.instance and as the view model's
        // cameraDevice.
        val cameraController = CameraController2(
            liveRoomContext.activity,
            CameraParam(),
            cameraViewModel,
            cameraViewFinder.surfaceView,
            ControllerCallback(20, this)
        )
        CameraController2.instance = cameraController
        viewModel.cameraDevice = cameraController

        cameraController.surfaceListeners.add(cameraViewFinder.surfaceView)

        // The last filter key comes from default MMKV storage; a null or empty key means no
        // filter, anything else goes through LutFilterParser.
        val filterKey = MMKV.defaultMMKV().decodeString("last_use_filter", "")
        FilterManager.setFilter(
            if (filterKey != null && filterKey.length != 0) LutFilterParser.parse(filterKey) else null
        )

        // Registered once here and removed again by onLayoutChange after the first layout change.
        rootLayout.addOnLayoutChangeListener(this)
        otherAppIntroButton.setOnClickListener(CameraPreviewClickListener(this, 0))
        secondShotButton.shotButton.listener = SecondShotClickListener(this)
        ivShotButton.shotButton.listener = CallbackAdapter(22, this)

        val activity = liveRoomContext.activity
        LiveEventBus.get<Any>("WHEEL_VIEW_START_SHOW").observe(activity, FunctionObserver(this, 2))
        LiveEventBus.get<Any>("WHEEL_VIEW_START_HIDE").observe(activity, FunctionObserver(this, 3))
        LiveEventBus.get<Any>("ImageSaveToSystemAlbumSuccess").observe(activity, FunctionObserver(this, 4))
        LiveEventBus.get<Any>("Camera_Orientation_Changed").observe(activity, FunctionObserver(this, 5))
        LiveEventBus.get<Any>("Camera_RecordVideo_Start").observe(activity, FunctionObserver(this, 6))
        LiveEventBus.get<Any>("Camera_RecordVideo_End").observe(activity, FunctionObserver(this, 8))
        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(activity, FunctionObserver(this, 9))
        LiveEventBus.get<Any>("ShowNonProUserImagePreview").observe(activity, FunctionObserver(this, 10))
        LiveEventBus.get<Any>("CAMERA_SET_CONFIG").observe(activity, FunctionObserver(this, 11))
        LiveEventBus.get<Any>("CAMERA_MODE_CHANGED").observe(activity, FunctionObserver(this, 12))
        LiveEventBus.get<Any>("CAMERA_FILTER_CHANGED").observe(activity, FunctionObserver(this, 13))
        LiveEventBus.get<Any>("UPDATE_USERINFO").observe(activity, FunctionObserver(this, 14))
        LiveEventBus.get<Any>("Camera_RequestFlashBorder").observe(activity, FunctionObserver(this, 15))
        LiveEventBus.get<Any>("SYSTEM_BOTTOM_INSET").observe(activity, FunctionObserver(this, 16))

        updateLayout()

        // The launch action opens the filter pop-up after 1000 ms or the quick start view after
        // 200 ms; other actions do nothing here. A quick start launch also reposts that view when
        // the filter pop-up closes, in onFilterShowingChanged.
        val actualMode = CameraConfig.launchAction
        when (actualMode) {
            LaunchAction.showFilter -> {
                LiveEventBus.get<Any>("Camera_ShowFilterPopView").postDelay(true, 1000L)
            }
            LaunchAction.showQuickStart -> {
                LiveEventBus.get<Any>("Camera_ShowQuickStartView").postDelay(true, 200L)
            }
            else -> {
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Pending countdown and time-lapse work is cancelled so it cannot fire into a destroyed view.
        countDownTimer?.cancel()
        countDownAnimator?.cancel()
        // BurstCaptureState is global, so its timer, callback and active flag are cleared here as
        // in doTimeLapseStop; a stale active flag would make the next shot-button press take the
        // stop path.
        BurstCaptureState.burstTimer?.cancel()
        BurstCaptureState.burstTimer = null
        BurstCaptureState.frameCallback = null
        BurstCaptureState.isBurstActive = false
        timeLapseAnimator?.cancel()
        timeLapseAnimator = null
        // The shot button listener, which holds this view, is detached, and the lock view is
        // unlocked.
        ivShotButton.shotButton.listener = null
        ivLock.unlock()
        c_2.a_4.C(
            3,
            "${logTag} - onDestroy"
        )
    }

    /**
     * Runs updateLayout on the first layout change of rootLayout and then unregisters itself, so
     * later layout changes do not reach here.
     */
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        DisplayHelper.getDisplayMetrics()
        DisplayHelper.getDisplayMetrics()
        updateLayout()

        rootLayout.removeOnLayoutChangeListener(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * Leaving the screen stops any countdown and abandons a press in progress: press progress
     * drops to 0 and the current listener gets onCancel. lockScreen is not changed here.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        c_2.a_4.C(
            3,
            "${logTag} - onPause"
        )
        cancelTimer()
        val shotButton = ivShotButton.shotButton
        shotButton.pressProgress = 0F
        shotButton.listener?.onCancel()
    }

    // The names the preview's runnables, timer and callbacks call these by.
    fun animateThumbOut() = finish()

    fun updatePauseButton() = updatePauseButtonIcon()

    fun stopLightTrail() = doLightTrailStop()

    fun stopTimeLapse() = doTimeLapseStop()

    fun updateBurstCountView() = startBurstCountToNormal()

    fun onShotButtonClicked() = doShotButtonClicked()

    fun resetTimerState() = cancelTimerRunningState()

    fun updatePreview(timestamp: Long, image: Bitmap?, playShutterSound: Boolean) = reset(timestamp, image, playShutterSound)

    fun showThumbnailPreview(timestamp: Long, image: Bitmap?, exif: PhotoExif?) = updateLastPhotoThumb(timestamp, image, exif)

    // Handlers invoked by the listener and observer classes, selected by their index
    companion object {

        // Once the intro has been clicked before, a logged-in user whose role name is exactly
        // "pro" and whose membership has not expired gets no action; every other case, including
        // the first click for any user, raises showOtherAppEvent, records the click in Prefs and
        // marks the intro shown.
        @JvmStatic
        fun onOtherAppIntroClicked(view: CameraPreviewView) {
            if (Prefs.getBoolean("other_app_click", false)) {
                val holder = AppUtil.loginHolder
                if (holder != null) {
                    val login = holder.data as LoginContent?
                    if (login != null) {
                        val roleName = login.membership_role_name
                        if (roleName != null && roleName == "pro" && login.isProNotExpired()) {
                            return
                        }
                    }
                }
            }
            view.shotViewModel.showOtherAppEvent.setValue(true)
            Prefs.putBoolean("other_app_click", true)
            view.otherAppIntroButton.markIntroShown()
        }

        @JvmStatic
        fun onShotProgressFraction(view: CameraPreviewView, animator: ValueAnimator) {
            view.ivShotButton.shotButton.setProgress(animator.animatedFraction, true)
        }

        @JvmStatic
        fun onLockScreenChanged(view: CameraPreviewView, state: ValuePair<Boolean, Boolean>) {
            val isLocked = state.first
            if (isLocked) {
                view.ivLock.visibility = View.INVISIBLE
            } else {
                view.ivLock.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun onWheelViewStartHide(view: CameraPreviewView) {
            c_2.a_4.C(3, "${view.logTag} - event WHEEL_VIEW_START_HIDE")
            j_2.f(view.aiView)
            j_2.f(view.modeButton)
            j_2.f(view.focusModeButton)
            val meteringMode = view.findViewById<View>(R.id.meteringModeView)
            j_2.f(meteringMode)
        }

        @JvmStatic
        fun onCameraModeChanged(view: CameraPreviewView, mode: CameraMode) {
            view.paramAdjustHelperView.updateData(ParamUpdateReason.cameraModeChanged)
        }

        @JvmStatic
        fun hideOtherAppIntroIfTouched(view: CameraPreviewView, event: TouchEvent) {
            val rect = Rect()
            view.otherAppIntroButton.getGlobalVisibleRect(rect)
            if (event.isInside(rect)) {
                j_2.i(view.otherAppIntroButton, null, 6)
            }
        }

        @JvmStatic
        fun onPauseButtonClicked(view: CameraPreviewView) {
            if (System.currentTimeMillis() - view.lastPauseToggleTime >= 1000L) {
                view.lastPauseToggleTime = System.currentTimeMillis()
                val controller = CameraController2.instance
                if (controller != null && controller.isRecording()) {
                    if (controller.isRecordPaused) {
                        view.isRecordingPaused = true
                        val soundContext = view.context
                        if (CameraConfig.soundEnabled) {
                            playSound(soundContext, R.raw.record_start)
                        }
                        view.postDelayed(CameraPreviewRunnable(view, 2), 800L)
                    } else {
                        view.isRecordingPaused = false
                        val currentController = CameraController2.instance
                        if (currentController != null) {
                            c_2.b()
                            c_2.a_4.C(4, "CameraController2 - pauseVideoRecord")
                            currentController.isRecordPaused = true
                            currentController.pauseStartNanos = System.nanoTime()
                            currentController.recorder?.isPaused = true
                        }
                        val soundContext = view.context
                        if (CameraConfig.soundEnabled) {
                            playSound(soundContext, R.raw.record_end)
                        }
                    }

                    val latestController = CameraController2.instance
                    // isPaused is true just after a pause (controller paused, flag false) and
                    // false after a resume request (flag true); pausing grows the pause button
                    // from 0.65 to 1 and shrinks and dims the shot button to 0.7, while resuming
                    // reverses both. A null controller counts as paused.
                    val isPaused = if (latestController != null) {
                        latestController.isRecordPaused && !view.isRecordingPaused
                    } else {
                        true
                    }
                    val pauseScale = view.pauseButtonScale
                    val recordScale = view.recordingPauseScale

                    if (isPaused) {
                        animateProperties(
                            view.pauseButton,
                            arrayOf(PropertyValue("scaleX", pauseScale, 1F), PropertyValue("scaleY", pauseScale, 1F)),
                            200L,
                            AnimationCallback(9)
                        )
                        animateProperties(
                            view.ivShotButton,
                            arrayOf(
                                PropertyValue("scaleX", 1F, recordScale),
                                PropertyValue("scaleY", 1F, recordScale),
                                PropertyValue("alpha", 1F, 0.7F)
                            ),
                            200L,
                            AnimationCallback(9)
                        )
                    } else {
                        animateProperties(
                            view.pauseButton,
                            arrayOf(PropertyValue("scaleX", 1F, pauseScale), PropertyValue("scaleY", 1F, pauseScale)),
                            200L,
                            AnimationCallback(9)
                        )
                        animateProperties(
                            view.ivShotButton,
                            arrayOf(
                                PropertyValue("scaleX", recordScale, 1F),
                                PropertyValue("scaleY", recordScale, 1F),
                                PropertyValue("alpha", 0.7F, 1F)
                            ),
                            200L,
                            AnimationCallback(9)
                        )
                    }
                }
                // The icon refresh runs for every accepted click, recording or not.
                view.updatePauseButtonIcon()
            }
        }

        @JvmStatic
        fun hideTopControls(view: CameraPreviewView, event: TouchEvent?) {
            val aiView = view.aiView
            j_2.g(aiView, event!!)
            j_2.g(view.modeButton, event)
            j_2.i(view.focusModeButton, null, 6)
            val meteringMode = view.findViewById<View>(R.id.meteringModeView)
            j_2.i(meteringMode, null, 6)
        }

        @JvmStatic
        fun resetShotButtonProgress(view: CameraPreviewView) {
            view.ivShotButton.shotButton.setProgress(0.0F, false)
        }

        @JvmStatic
        fun onFilterShowingChanged(view: CameraPreviewView, showing: Boolean?) {
            if (showing == true) {
                view.cameraViewModel.filterPopShowEvent.setValue(true)
            } else {
                view.cameraViewModel.filterPopShowEvent.setValue(false)
                if (CameraConfig.launchAction == LaunchAction.showQuickStart) {
                    LiveEventBus.get<Any>("Camera_ShowQuickStartView").post(true)
                }
            }
            view.filterButton.refresh()
        }

        @JvmStatic
        fun showOtherAppIntroButton(view: CameraPreviewView) {
            j_2.f(view.otherAppIntroButton)
        }

        @JvmStatic
        fun onTimerChanged(view: CameraPreviewView, timer: TimerOption) {
            view.timerView.setTimer(timer)
            view.cancelTimer()
            view.updateShotButtonState()
        }

        @JvmStatic
        fun onCountDownUpdate(view: CameraPreviewView, animator: ValueAnimator) {
            val shotButton = view.ivShotButton.shotButton
            shotButton.setProgress(animator.animatedValue as Float, true)
        }

        @JvmStatic
        fun onLightTrailProgress(view: CameraPreviewView, animator: ValueAnimator) {
            view.ivShotButton.shotButton.setProgress(animator.animatedFraction, true)
            if (animator.animatedFraction >= 1.0F) {
                view.postDelayed(CameraPreviewRunnable(view, 4), 200L)
            }
        }

        @JvmStatic
        fun onCaptureTypeChanged(view: CameraPreviewView, type: CaptureType) {
            val captureModeView = view.captureModeView
            if (type == CaptureType.Photo) {
                captureModeView.showPhotoMode()
            } else {
                captureModeView.showVideoMode()
            }
            if (CaptureType.Video == type) {
                view.timerView.visibility = View.GONE
                view.ivUpgradeView.visibility = View.GONE
            } else {
                view.timerView.visibility = View.VISIBLE
                view.ivUpgradeView.visibility = View.GONE
            }
        }

        @JvmStatic
        fun onAspectRatioChanged(view: CameraPreviewView, ratio: AspectRatio) {
            view.cameraViewFinder.updateAspectRatio()
        }

        @JvmStatic
        fun onScreenLockChanged(view: CameraPreviewView, locked: Boolean) {
            if (locked) {
                val ivLock = view.ivLock
                ivLock.lock(true)
                ivLock.cameraPhotoViewModel.lockState.setValue(
                    ValuePair(true, DisplayHelper.getDisplayMetrics().heightPixels.toFloat())
                )
            } else {
                view.ivLock.unlock()
            }
        }

        @JvmStatic
        fun refreshCameraIfFrontFacing(view: CameraPreviewView) {
            val controller = view.cameraViewModel.cameraController
            if (controller != null) {
                val camera = controller as CameraController2
                if (camera.isFrontCamera) {
                    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
                    // Huawei devices need a longer delay
                    camera.scheduleRefresh(if (manufacturer == "huawei") 300L else 50L)
                }
            }
        }

        @JvmStatic
        fun cameraViewFinderOf(view: CameraPreviewView): CameraViewFinderView {
            return view.cameraViewFinder
        }

        @JvmStatic
        fun countDownNumberTextViewOf(view: CameraPreviewView): TextView {
            return view.countDownNumberTextView
        }

        @JvmStatic
        fun ivShotButtonOf(view: CameraPreviewView): ShotButtonView {
            return view.ivShotButton
        }

        @JvmStatic
        fun viewFinderOf(view: CameraPreviewView): CameraViewFinderView = cameraViewFinderOf(view)

        @JvmStatic
        fun countDownTextOf(view: CameraPreviewView): TextView = countDownNumberTextViewOf(view)

        @JvmStatic
        fun shotButtonOf(view: CameraPreviewView): ShotButtonView = ivShotButtonOf(view)

        /** Brings the shot button's inner disc back to its resting size. */
        @JvmStatic
        fun resetShotButtonScale(view: CameraPreviewView) {
            view.ivShotButton.shotButton.animateInnerCircleScaleToNormalAction()
        }

        /**
         * One blink of the yellow preview border, the front camera's countdown signal (the timer
         * calls it each second, twice a second near the end; Huawei flashes the torch instead).
         */
        @JvmStatic
        fun applyShutterDelay(view: CameraPreviewView) {
            // The border turns on at once and off 100 ms later through a delayed post on this
            // view; with calls a second apart, each blink takes 100 ms of that second.
            LiveEventBus.get<Boolean>("Camera_RequestFlashBorder").post(true)
            view.postDelayed({ LiveEventBus.get<Boolean>("Camera_RequestFlashBorder").post(false) }, 100L)
        }
    }
}
