/*
 * Overlay on the camera screen that shares touches among a zoom view, a parameter bar and a rotary
 * wheel, and builds the list of adjustable values for the current shoot mode. `displayMode` picks
 * whether the zoom view or the bar is the resting control, and `viewState` records whether the
 * wheel is open; `refreshDisplay` turns those two fields into mirror and visibility settings. A
 * press on the resting control posts `showWheelViewRunnable` for 300 ms later, so a long press
 * opens the wheel. A release or cancel restarts a 2 s hide task on the screen handler, and each
 * new press cancels it. `updateData` reads ranges and current values from the camera controller,
 * builds `ParamData` items with callbacks that write back to the controller, picks a fallback
 * selection, and hands the list to the wheel, the bar and the zoom view. Construction needs a
 * `LiveRoomContext` that holds both view models.
 */
package com.valmevik.camera.camera.view.paramadjust

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.util.AttributeSet
import android.util.Range
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.camera.paramadjust.ParamAdjustAction
import app.camera.paramadjust.ParamAdjustSupplier
import app.camera.paramadjust.ParamAdjustTask
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.q1_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraZoomView
import camera.CameraController2
import controller.CaptureState
import ext.liveRoomCtx
import model.HandMode
import app.exif.ParamType
import panel.PanelState
import app.camera.paramadjust.DisplayMode
import param.LabelShowMode
import param.ParamData
import param.ParamSelection
import param.ScaleItem
import app.camera.paramadjust.ScaleType
import param.UpdateReason
import param.ViewState
import resource.stringOf
import camera.ui.LiveRoomContext
import app.camera.FocusMode
import app.camera.CameraMode as ShootMode
import ui.ParamAdjustLayout
import ui.ZoomGroup
import util.Utils
import app.camera.login.CameraViewModel
import viewmodel.SettingViewModel
import java.util.Locale
import kotlin.math.roundToInt

class CameraParamAdjustManagerView @JvmOverloads @Throws(Exception::class) constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ParamAdjustLayout {

    companion object {

        const val DEFAULT_INDEX = 0

        /** A new shoot mode picks the panel's default display (zoom view or param bar). */
        @JvmStatic
        fun applyAutoMode(view: CameraParamAdjustManagerView, mode: ShootMode) = view.onShootModeChanged(mode)

    }

    /**
     * The three child views are `lateinit`: touch handling, `refreshDisplay` and `updateData` all
     * read them, and any read before assignment throws `UninitializedPropertyAccessException`.
     */
    lateinit var zoomView: CameraZoomView
    lateinit var wheelView: CameraWheelView
    lateinit var paramBarView: CameraParamBarView

    /**
     * Gate for `updateData`: while false, no parameter list is built and the wheel, bar and zoom
     * view keep whatever data they had. `isViewInitialized` is delegated to this same property, so
     * setting either one sets both.
     */
    var isZoomViewEnabled = false

    val logTag = "CameraParamAdjustView"
    /**
     * Property initializers and `init` blocks run in declaration order, so this call runs before
     * the `LiveRoomContext` type check in the next block.
     */
    val liveRoomContext: LiveRoomContext = context.liveRoomCtx()
    val cameraViewModel: CameraViewModel
    val settingViewModel: SettingViewModel

    /**
     * Both view models are looked up by class key in the context's map, and a missing entry or an
     * entry of the wrong type is logged and then rethrown as `IllegalStateException`. The vals are
     * assigned only after their check passes, so a constructed view always holds both.
     */
    init {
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
        val settingModel = viewModels[SettingViewModel::class.java]
        if (settingModel !is SettingViewModel) {
            c_2.a_4.C(6, "getViewModel - " + SettingViewModel::class.java.name + " was not injected !")
            throw IllegalStateException(SettingViewModel::class.java.name + " was not injected !")
        }
        settingViewModel = settingModel
    }

    /** 控制界面的模式 */
    var displayMode = DisplayMode.DefaultDisplay_Zoom
    /**
     * Switched to `ShowWheelView` by `showWheelView`. While it holds that value, both the zoom
     * view and the bar are kept invisible whatever `displayMode` says.
     */
    var viewState = ViewState.ShowZoomViewOrParamBarView
    /* 当前展示的参数的list */
    var paramList = listOf<ParamData>()

    /* zoom 的数据 */
    val zoomItemList = arrayListOf<ZoomGroup>()

    /**
     * Raw screen coordinates of the latest `ACTION_DOWN`. Hit tests compare it against global
     * visible rects, and it is also handed to the wheel.
     */
    private val downPoint = PointF()

    /**
     * Inflation runs after the view-model checks and the field initializers above, so a failed
     * check never inflates the layout.
     */
    init {
        inflate(context, R.layout.camera_param_adjust_view, this)
    }

    /**
     * Posted on the wheel view 300 ms after a press on the resting control, and removed from the
     * wheel view on `ACTION_UP` and `ACTION_CANCEL`. Only a press held past the delay opens the
     * wheel.
     */
    val showWheelViewRunnable = Runnable {
        showWheelView()
    }

    /**
     * Returns to the zoom/param-bar state for the current displayMode (ParamAdjustTask kind 1): an
     * open wheel fades out and WHEEL_VIEW_START_HIDE brings back the controls it moved aside.
     */
    private val hideZoomViewRunnable = ParamAdjustTask(this, 1)

    /**
     * `Auto` gets the zoom view as the resting control, and every other mode gets the param bar.
     * `setMode` refreshes the display at once.
     */
    fun onShootModeChanged(it: ShootMode) {
        when (it) {
            ShootMode.Auto -> setMode(DisplayMode.DefaultDisplay_Zoom)
            else -> setMode(DisplayMode.DefaultDisplay_ParamBar)
        }
    }

    /**
     * True places the wheel on the right. An `orientationMode` of 1 maps to 0 and 2 maps to 1; any
     * other value falls back to the live `deviceOrientation`. Example: `orientationMode` 2 gives
     * orientation 1, so this returns true whatever the hand mode; with orientation 0, a left-hand
     * setting returns false.
     */
    private val isPlaceRight: Boolean
        get() {
            val orientation = when (Utils.orientationMode) {
                1 -> 0
                2 -> 1
                else -> Utils.deviceOrientation
            }
            // 横屏时按方向决定，竖屏时按左右手模式决定
            if (orientation == 1 || orientation == 3) {
                return orientation == 1
            }
            return !HandMode.isLeftHand
        }

    /**
     * Stores the mode and refreshes mirror and visibility right away; `viewState` is left
     * unchanged.
     */
    private fun setMode(h1: DisplayMode) {
        displayMode = h1
        refreshDisplay()
    }

    /**
     * Returns "<n>mm" from the equivalent focal length of the first lens for which
     * `q1_2.o(lens.zoom, zoom, 0.1f)` holds. It returns an empty string when there is no
     * controller instance or no lens passes that test.
     */
    fun getFocalLengthLabel(zoom: Float): String {
        val controller = CameraController2.instance
        var lens: controller.LensInfo? = null
        if (controller != null) {
            lens = controller.lensManager.lenses.firstOrNull { q1_2.o(it.zoom, zoom, 0.1f) }
        }
        return if (lens != null) "${lens.getEquivalentFocalLength()}mm" else ""
    }

    /* （CameraParamAdjustManagerView) 调参的大部分触摸事件都在这里消费的 */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event, or any event during capture, is not consumed, so the rest of that gesture
        // is not delivered to this view.
        if (event == null) return false
        if (CaptureState.isCapturing) return false
        Utils.logV(logTag, "onTouchEvent ${event.action} mode=${displayMode}")
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new press cancels any pending hide, so the controls stay up while the finger
                // is down.
                liveRoomContext.handler.removeCallbacks(hideZoomViewRunnable)
                downPoint.x = event.rawX // 记录起按下的地方
                downPoint.y = event.rawY
                wheelView.setDownPoint(downPoint)
                when (displayMode) {
                    DisplayMode.DefaultDisplay_Zoom -> {
                        // 判断当前是否在zoomView上，如果是在zoomView上按下的，不隐藏
                        val zoomRect = Rect()
                        zoomView.getGlobalVisibleRect(zoomRect)
                        val rawPoint = Point(downPoint.x.toInt(), downPoint.y.toInt())
                        // Press on the zoom view: the wheel is scheduled to open after 300 ms. The
                        // DOWN goes to the zoom view while the wheel is hidden, or to the wheel
                        // once it is visible. Returning true claims the gesture so its MOVE and UP
                        // arrive here.
                        if (zoomRect.contains(rawPoint.x, rawPoint.y)) {
                            wheelView.postDelayed(showWheelViewRunnable, 300)
                            if (wheelView.visibility != View.VISIBLE) {
                                zoomView.onTouchEvent(event)
                            }
                            if (wheelView.visibility == View.VISIBLE) {
                                wheelView.onTouchEvent(event)
                            }
                            return true
                        } else {
                            val cameraWheelViewRect = Rect()
                            wheelView.getGlobalVisibleRect(cameraWheelViewRect)
                            val rawPoint = Point(downPoint.x.toInt(), downPoint.y.toInt())
                            // Press inside the wheel's rect but off the zoom view: only a visible
                            // wheel gets it, and the method falls through to the final return, so
                            // the gesture is claimed only if the wheel is showing.
                            if (cameraWheelViewRect.contains(rawPoint.x, rawPoint.y)) {
                                if (wheelView.visibility == View.VISIBLE) {
                                    wheelView.onTouchEvent(event)
                                }
                            } else {
                                Utils.logV(logTag, "setOnTouchListener, 滚轮展开的时候，点击到了外面")
                                if (wheelView.visibility == View.VISIBLE) {
                                    wheelView.onTouchEvent(event)
                                }
                                // Press outside both: the hide runs after 100 ms and false is
                                // returned, so the rest of the gesture goes to views beneath. A
                                // visible wheel still sees the DOWN first.
                                liveRoomContext.handler.postDelayed(hideZoomViewRunnable, 100)
                                return false
                            }
                        }
                    }
                    DisplayMode.DefaultDisplay_ParamBar -> {
                        // 判断当前是否在paramBarView上，如果是在paramBarView上按下的，不隐藏
                        val cameraParamBarViewRect = Rect()
                        paramBarView.getGlobalVisibleRect(cameraParamBarViewRect)
                        val rawPoint = Point(downPoint.x.toInt(), downPoint.y.toInt())
                        // Same routing as the zoom branch, with the param bar as the resting
                        // control.
                        if (cameraParamBarViewRect.contains(rawPoint.x, rawPoint.y)) {
                            wheelView.postDelayed(showWheelViewRunnable, 300)
                            if (wheelView.visibility != View.VISIBLE) {
                                paramBarView.onTouchEvent(event)
                            }
                            if (wheelView.visibility == View.VISIBLE) {
                                wheelView.onTouchEvent(event)
                            }
                            return true
                        } else {
                            val cameraWheelViewRect = Rect()
                            wheelView.getGlobalVisibleRect(cameraWheelViewRect)
                            val rawPoint = Point(downPoint.x.toInt(), downPoint.y.toInt())
                            if (cameraWheelViewRect.contains(rawPoint.x, rawPoint.y)) {
                                if (wheelView.visibility == View.VISIBLE) {
                                    wheelView.onTouchEvent(event)
                                }
                            } else {
                                Utils.logV(logTag, "setOnTouchListener, 滚轮展开的时候，点击到了外面")
                                if (wheelView.visibility == View.VISIBLE) {
                                    wheelView.onTouchEvent(event)
                                }
                                // Outside both controls in bar mode: a short hide is queued and
                                // the gesture is released, as in the zoom branch.
                                liveRoomContext.handler.postDelayed(hideZoomViewRunnable, 100)
                                return false
                            }
                        }
                    }
                }
            }
            // Both mode branches are empty, so a drag reaches only the wheel, and only while it is
            // visible. Dragging the zoom view or bar before the wheel opens is not forwarded here.
            MotionEvent.ACTION_MOVE -> {
                when (displayMode) {
                    DisplayMode.DefaultDisplay_Zoom -> {
                    }
                    DisplayMode.DefaultDisplay_ParamBar -> {
                    }
                }
                if (wheelView.visibility == View.VISIBLE) {
                    wheelView.onTouchEvent(event)
                }
            }
            // In zoom mode the zoom view always gets the UP. The bar and the wheel get it only
            // when visible, so a tap on the bar completes there.
            MotionEvent.ACTION_UP -> {
                when (displayMode) {
                    DisplayMode.DefaultDisplay_Zoom -> {
                        zoomView.onTouchEvent(event)
                    }
                    DisplayMode.DefaultDisplay_ParamBar -> {
                    }
                }
                if (paramBarView.visibility == View.VISIBLE) {
                    paramBarView.onTouchEvent(event)
                }
                if (wheelView.visibility == View.VISIBLE) {
                    wheelView.onTouchEvent(event)
                }
                // Restarts the 2 s hide after every release, whatever was touched.
                scheduleHide()
                // Cancelling the pending open here means a tap shorter than 300 ms never opens the
                // wheel.
                wheelView.removeCallbacks(showWheelViewRunnable)
            }
            // A cancelled gesture drops the pending open and restarts the hide timer, like a
            // release, but no view is told of the cancel.
            MotionEvent.ACTION_CANCEL -> {
                wheelView.removeCallbacks(showWheelViewRunnable)
                scheduleHide()
            }
            else -> {
                // Any other action, such as a secondary pointer, only triggers `performClick`,
                // then returns by wheel visibility below.
                performClick()
            }
        }
        // The gesture stays with this view only while the wheel is visible. Example: a DOWN inside
        // the wheel's rect with the wheel hidden returns false.
        return wheelView.visibility == View.VISIBLE
    }

    /**
     * Removing before posting keeps a single pending hide, so repeated calls push the deadline to
     * 2 s after the last call.
     */
    fun scheduleHide() {
        liveRoomContext.handler.removeCallbacks(hideZoomViewRunnable) // 先将其之前的移除
        liveRoomContext.handler.postDelayed(hideZoomViewRunnable, 2000) // 指定时间后隐藏
    }

    /**
     * The order matters: `viewState` changes first so that `refreshDisplay` hides the zoom view
     * and bar. Then the wheel is made visible at alpha 0 and faded in.
     */
    fun showWheelView() {
        liveRoomContext.handler.removeCallbacks(hideZoomViewRunnable) // a hide queued before it opened
        viewState = ViewState.ShowWheelView
        refreshDisplay()
        wheelView.visibility = View.VISIBLE
        wheelView.alpha = 0f
        // The fade runs from 0 to 1 over 300 ms, the same length as the long-press delay.
        val animator = ObjectAnimator.ofFloat(wheelView, "alpha", 0f, 1f)
        animator.duration = 300
        animator.start()
        val circle = wheelView.getCircle()
        // The wheel's circle is posted on the `WHEEL_VIEW_START_SHOW` bus key as the event object,
        // for any subscriber.
        LiveEventBus.get<Any>("WHEEL_VIEW_START_SHOW").post(circle)
    }

    /**
     * The wheel is mirrored when it sits on the left, so it can curve the other way. A layout pass
     * is requested in both branches.
     */
    override fun updateMirror() {
        if (isPlaceRight) {
            wheelView.setIsMirror(false)
            wheelView.requestLayout()
        } else {
            wheelView.setIsMirror(true)
            wheelView.requestLayout()
        }
    }

    /**
     * Mirror first, then the two visibility passes. Each visibility pass reads `viewState` and
     * `displayMode` on its own, so both must already be set by the caller.
     */
    override fun refreshDisplay() {
        updateMirror()
        updateZoomViewVisibility()
        updateParamBarVisibility()
    }

    override fun onCollapse() {
    }

    /** Set once the wheel has its listener and parameter list (the preview sets it). */
    var isViewInitialized: Boolean by ::isZoomViewEnabled

    /** The preview's name for [refreshDisplay]. */
    fun refresh() = refreshDisplay()

    /**
     * Entering auto-hide only restarts the 2 s hide timer.
     */
    override fun entryAutoHideMode() = scheduleHide()

    /**
     * While the wheel is open the zoom view is invisible. Otherwise it shows only in zoom mode, at
     * alpha 0 when `shouldFadeIn` is true and at full alpha when it is false or null.
     */
    fun updateZoomViewVisibility() {
        when (viewState) {
            ViewState.ShowWheelView -> {
                zoomView.visibility = View.INVISIBLE
            }
            ViewState.ShowZoomViewOrParamBarView -> {
                when (displayMode) {
                    DisplayMode.DefaultDisplay_Zoom -> {
                        if (settingViewModel.shouldFadeIn.value == true) {
                            zoomView.visibility = View.VISIBLE
                            zoomView.alpha = 0f
                        } else {
                            zoomView.visibility = View.VISIBLE
                            zoomView.alpha = 1f
                        }
                    }
                    DisplayMode.DefaultDisplay_ParamBar -> {
                        zoomView.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * While the wheel is open the bar is invisible. In zoom mode it is always hidden.
     */
    fun updateParamBarVisibility() {
        when (viewState) {
            ViewState.ShowWheelView -> {
                paramBarView.visibility = View.INVISIBLE
            }
            ViewState.ShowZoomViewOrParamBarView -> {
                when (displayMode) {
                    DisplayMode.DefaultDisplay_Zoom -> {
                        paramBarView.visibility = View.INVISIBLE
                    }
                    DisplayMode.DefaultDisplay_ParamBar -> {
                        // In bar mode the bar also stays invisible during capture or while a panel
                        // is open. Otherwise the fade-in setting picks alpha 0 or 1, as for the
                        // zoom view.
                        if (CaptureState.isCapturing || PanelState.isPanelOpen) {
                            paramBarView.visibility = View.INVISIBLE
                        } else {
                            if (settingViewModel.shouldFadeIn.value == true) {
                                paramBarView.visibility = View.VISIBLE
                                paramBarView.alpha = 0f
                            } else {
                                paramBarView.visibility = View.VISIBLE
                                paramBarView.alpha = 1f
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one EV item to `params`, or nothing when the controller is absent or reports no
     * compensation range.
     */
    fun addExposureEvParam(params: ArrayList<ParamData>, isHighlighted: Boolean) {
        val range = (cameraViewModel.controller as CameraController2?)?.getExposureCompensationRange()
        val evParam: ParamData?
        if (range != null) {
            c_2.a_4.C(3, "$logTag - createExposureEV, range: $range")
            evParam = ParamData()
            evParam.type = ParamType.EV
            evParam.name = "EV"
            evParam.shortName = "EV"
            evParam.angle = 120.0
            evParam.min = range.lower.toDouble()
            evParam.max = range.upper.toDouble()
            // One scale per integer step of the range, so a range of -6..6 gives 13 scales.
            for (value in range.lower..range.upper) {
                evParam.scales.add(ScaleItem(value.toDouble()))
            }
            // The value is truncated to an integer for display, and `onValueChanged` truncates the
            // same way before calling `setExposureCompensation`. Example: -1.7 shows "-1" and sets
            // -1.
            evParam.valueFormatter = { value: Double -> value.toInt().toString() }
            evParam.scaleType = ScaleType.Linear
            evParam.supportsAuto = true
            evParam.onValueChanged = { value: Double ->
                (cameraViewModel.controller as CameraController2?)?.setExposureCompensation(value.toInt())
            }
            // When a drag settles, the 2 s hide timer restarts.
            evParam.onValueSettled = { _: Double -> scheduleHide() }
            evParam.isAutoFunc = ParamAdjustSupplier(this, 0)
            evParam.onAutoFunc = ParamAdjustSupplier(this, 1)
            evParam.gradientColors = intArrayOf(Color.BLACK, Color.WHITE)
            evParam.defaultRatio = 0.5
            evParam.isHighlighted = isHighlighted
            // The current value is left as `ParamData`'s own default when the controller is
            // missing.
            val current = (cameraViewModel.controller as CameraController2?)?.getExposureCompensation()
            if (current != null) {
                evParam.currentValue = current.toDouble()
            }
        } else {
            evParam = null
        }
        if (evParam != null) {
            params.add(evParam)
        }
    }

    /**
     * The focus item is added only in manual focus (`FocusMode.MF`); in every other focus mode the
     * list gets no focus entry.
     */
    fun addFocusDistanceParam(params: ArrayList<ParamData>) {
        val focusMode = CameraController2.instance?.cameraSettings?.focusMode
        if (focusMode == FocusMode.MF) {
            val focusParam = ParamData()
            focusParam.type = ParamType.FocusDistance
            focusParam.name = stringOf(R.string.focus)
            focusParam.shortName = "F"
            focusParam.angle = 90.0
            focusParam.min = 0.0
            focusParam.max = 100.0
            // Steps of 10 from 0 to 100 give 11 scales.
            for (i in 0..100 step 10) {
                focusParam.scales.add(ScaleItem(i.toDouble()))
            }
            focusParam.scaleType = ScaleType.Linear
            focusParam.supportsAuto = true
            focusParam.onValueChanged = { value: Double ->
                CameraController2.instance?.setFocusDistance(value.toFloat())
            }
            // Settling does nothing here, unlike EV, ISO, shutter and white balance, so adjusting
            // focus does not restart the hide timer.
            focusParam.onValueSettled = { _: Double -> }
            focusParam.defaultRatio = 0.5
            val settings = CameraController2.instance?.cameraSettings
            if (settings != null) {
                focusParam.currentValue = settings.focusDistance.toDouble()
            }
            params.add(focusParam)
        }
    }

    /**
     * Adds a white-balance item whenever the view model has a controller. `isHighlighted` is
     * passed through from the caller.
     */
    fun addWhiteBalanceParam(params: ArrayList<ParamData>, isHighlighted: Boolean) {
        // The range is a fixed 1000..10000 whenever there is a controller; no camera
        // characteristic is read.
        val range = if (cameraViewModel.controller != null) Range(1000, 10000) else null
        var whiteBalanceParam: ParamData? = null
        if (range != null) {
            val wbParam = ParamData()
            wbParam.type = ParamType.WhiteBalance
            wbParam.name = context.getString(R.string.white_balance)
            wbParam.shortName = "WB"
            wbParam.angle = 120.0
            wbParam.min = range.upper.toDouble()
            wbParam.max = range.lower.toDouble()
            wbParam.isHighlighted = isHighlighted
            // Five fixed scales, each with its own drawable and no per-scale label.
            wbParam.scales.add(ScaleItem(3000.0, false, R.drawable.wb_3000, false))
            wbParam.scales.add(ScaleItem(3700.0, false, R.drawable.wb_3700, false))
            wbParam.scales.add(ScaleItem(5200.0, false, R.drawable.wb_5200, false))
            wbParam.scales.add(ScaleItem(6000.0, false, R.drawable.wb_6000, false))
            wbParam.scales.add(ScaleItem(8000.0, false, R.drawable.wb_8000, false))
            wbParam.supportsAuto = true
            wbParam.onValueChanged = { value: Double ->
                (cameraViewModel.controller as CameraController2?)?.setWhiteBalance(value.toInt())
            }
            // The settled value is written back into this item's `currentValue`, so the list keeps
            // the user's choice until the next rebuild.
            wbParam.onValueSettled = { value: Double ->
                wbParam.currentValue = value
                scheduleHide()
            }
            wbParam.gradientColors = intArrayOf(Color.rgb(255, 104, 0), Color.rgb(0, 61, 152))
            wbParam.isAutoFunc = ParamAdjustSupplier(this, 5)
            wbParam.onAutoFunc = ParamAdjustAction(0, this, wbParam)
            whiteBalanceParam = wbParam
        }
        if (whiteBalanceParam != null) {
            val controller = CameraController2.instance
            if (controller != null) {
                // 自动白平衡时显示默认色温
                whiteBalanceParam.currentValue =
                    if (!controller.isAutoWhiteBalance) controller.whiteBalanceTemperature.toDouble() else 6500.0
            }
            params.add(whiteBalanceParam)
        }
    }

    /**
     * Builds the zoom item and rebuilds `zoomItemList`, the groups the zoom view switches between.
     * Scale points come from the range ends, the physical lenses, three virtual focal lengths and
     * four presets. `addedZooms` keys each point as (zoom × 10) truncated, to drop duplicates.
     * Example: 0.5 gets key 5 and 2.08 gets key 20.
     */
    fun addZoomParams(params: ArrayList<ParamData>) {
        val zoomGroups = zoomItemList
        // The shared group list is cleared first, so when the controller or its zoom range is
        // missing it stays empty and the zoom view gets no groups.
        zoomGroups.clear()
        val zoomPoints = ArrayList<Pair<Float, Int?>>()
        val controller = CameraController2.instance
        val zoomParam: ParamData?
        if (controller == null) {
            zoomParam = null
        } else {
            val presetZooms = doubleArrayOf(0.5, 1.0, 5.0, 20.0)
            val range = (cameraViewModel.controller as CameraController2?)?.getZoomRange()
            if (range != null) {
                zoomParam = ParamData()
                val scales = zoomParam.scales
                zoomParam.type = ParamType.Zoom
                zoomParam.name = "Zoom"
                zoomParam.shortName = "1X"
                zoomParam.angle = 90.0
                zoomParam.min = range.lower.toDouble()
                zoomParam.max = range.upper.toDouble()
                zoomParam.scaleType = ScaleType.Log
                zoomParam.logFactor = 0.4
                val addedZooms = HashSet<Int>()
                // A range end is added only when it is not exactly one of the presets. An end
                // equal to a preset is left to the preset loop below.
                if (presetZooms.firstOrNull { zoomParam.min == it } == null) {
                    scales.add(ScaleItem(range.lower.toDouble(), label = getFocalLengthLabel(range.lower)))
                    addedZooms.add((range.lower * 10).toInt())
                }
                if (presetZooms.firstOrNull { zoomParam.max == it } == null) {
                    scales.add(ScaleItem(range.upper.toDouble(), label = getFocalLengthLabel(range.upper)))
                    addedZooms.add((range.upper * 10).toInt())
                }
                // Lens points and groups are built only for the back camera; the front camera gets
                // a fixed pair of groups further down.
                if (controller.isBackCamera) {
                    var lenses = controller.lensManager.lenses
                    val suitableLens = controller.lensManager.findSuitableLens()
                    Utils.logI(
                        logTag,
                        "getCameraIdsForBuildBackCameraZoomList 物理镜头数: ${lenses.size} 合适的镜头: $suitableLens"
                    )
                    // When a single logical lens is the suitable lens, its physical lenses are
                    // used instead. Example: one logical back camera backed by three physical
                    // lenses gives three zoom points.
                    if (suitableLens != null && suitableLens.isLogical && lenses.size <= 1) {
                        lenses = suitableLens.getPhysicalLenses()
                    }
                    Utils.logI(
                        logTag,
                        "getCameraIdsForBuildBackCameraZoomList 最终要用来处理zoom点的镜头: ${lenses.size}"
                    )
                    Utils.logI("DegreeInfo", "createZoomParam, 获取到的物理镜头数量: ${lenses.size}")
                    for (lens in lenses) {
                        val zoom = lens.zoom
                        val zoomKey = (10 * zoom).toInt()
                        // Every lens goes into `zoomPoints` for grouping, even one whose scale is
                        // skipped below as a duplicate key.
                        zoomPoints.add(Pair(zoom, lens.getEquivalentFocalLength()))
                        val cameraId = lens.cameraId
                        // A lens scale is added only when its key is new, and it always shows its
                        // focal-length label.
                        if (!addedZooms.contains(zoomKey)) {
                            val lensZoom = lens.zoom
                            val label = getFocalLengthLabel(lensZoom)
                            scales.add(
                                ScaleItem(
                                    lensZoom.toDouble(),
                                    isPhysicalLens = true,
                                    label = label,
                                    labelShowMode = LabelShowMode.Always
                                )
                            )
                            addedZooms.add(zoomKey)
                            c_2.b()
                            c_2.a_4.C(4, "DegreeInfo - createZoomParam, 添加物理镜头，物理镜头 $cameraId zoom: ${lens.zoom}")
                        } else {
                            c_2.b()
                            c_2.a_4.C(
                                4,
                                "DegreeInfo - createZoomParam, 物理镜头 $cameraId zoom: ${lens.zoom}，已经添加了，不需要再添加了"
                            )
                        }
                    }
                    // The 1× lens is the first one for which `q1_2.o(zoom, 1.0f, 0.01f)` holds.
                    // Without it, or without its focal length, no virtual points are added.
                    val mainLens = controller.lensManager.lenses.firstOrNull { q1_2.o(it.zoom, 1.0f, 0.01f) }
                    val mainFocalLength = mainLens?.getEquivalentFocalLength()
                    if (mainFocalLength != null) {
                        // Each virtual zoom is the focal length divided by the 1× lens's focal
                        // length. Example with 24 mm: 28/24 = 1.167 (key 11), 35/24 = 1.458 (key
                        // 14) and 50/24 = 2.083 (key 20). These labels show only while active.
                        val virtualFocalLengths = floatArrayOf(28.0f, 35.0f, 50.0f)
                        for (focalLength in virtualFocalLengths) {
                            val virtualZoom = focalLength / mainFocalLength
                            zoomPoints.add(Pair(virtualZoom, focalLength.roundToInt()))
                            val zoomKey = (10 * virtualZoom).toInt()
                            if (!addedZooms.contains(zoomKey)) {
                                scales.add(
                                    ScaleItem(
                                        virtualZoom.toDouble(),
                                        isPhysicalLens = false,
                                        label = "${focalLength.toInt()}mm",
                                        labelShowMode = LabelShowMode.ShowWhenActive
                                    )
                                )
                                addedZooms.add(zoomKey)
                                c_2.b()
                                c_2.a_4.C(
                                    4,
                                    "DegreeInfo - createZoomParam, 添加虚拟点位，虚拟点位焦段: $focalLength 后摄物理镜头1x焦距: $mainFocalLength zoom: $virtualZoom"
                                )
                            }
                        }
                    }
                    // Sorting by zoom here makes each group below list its points in ascending
                    // order.
                    zoomPoints.sortWith(compareBy { it.first })
                }
                for (preset in presetZooms) {
                    val presetFloat = preset.toFloat()
                    if (range.contains(presetFloat)) {
                        // A preset inside the range is skipped when its key or either neighbouring
                        // key is already taken. Example: a lens at 4.9 has key 49, so the 5.0
                        // preset (key 50) is not added.
                        val zoomKey = (10 * preset).toInt()
                        // 与已有点位过于接近时不再添加
                        if (!addedZooms.contains(zoomKey) && !addedZooms.contains(zoomKey - 1) && !addedZooms.contains(zoomKey + 1)) {
                            scales.add(ScaleItem(preset, label = getFocalLengthLabel(presetFloat)))
                            addedZooms.add(zoomKey)
                        }
                    }
                }
                // Back-camera points are bucketed as <1, [1,2), [2,3), [3,4), [4,5) and ≥5. The
                // bucket lists are the groups' own `points`, so adding to them fills the groups.
                if (controller.isBackCamera) {
                    for (point in zoomPoints) {
                        c_2.a_4.C(3, "$logTag - createZoomParam $point")
                    }
                    val ultraWideGroup = ZoomGroup()
                    val ultraWidePoints = ultraWideGroup.points
                    val oneXGroup = ZoomGroup()
                    val oneXPoints = oneXGroup.points
                    val twoXGroup = ZoomGroup()
                    val twoXPoints = twoXGroup.points
                    val threeXGroup = ZoomGroup()
                    val threeXPoints = threeXGroup.points
                    val fourXGroup = ZoomGroup()
                    val fourXPoints = fourXGroup.points
                    val teleGroup = ZoomGroup()
                    val telePoints = teleGroup.points
                    for (point in zoomPoints) {
                        val zoom = point.first
                        val zoomDouble = zoom.toDouble()
                        // Buckets are half-open by whole zoom steps. Every point below 1.0 goes
                        // into the ultra-wide group.
                        if (zoomDouble < 1.0) {
                            ultraWidePoints.add(point)
                        } else if (zoomDouble >= 1.0 && zoom < 2.0f) {
                            oneXPoints.add(point)
                        } else if (zoomDouble >= 2.0 && zoom < 3.0f) {
                            twoXPoints.add(point)
                        } else if (zoomDouble >= 3.0 && zoom < 4.0f) {
                            threeXPoints.add(point)
                        } else if (zoomDouble >= 4.0 && zoom < 5.0f) {
                            fourXPoints.add(point)
                        } else if (zoomDouble >= 5.0) {
                            telePoints.add(point)
                        }
                    }
                    // `totalGroups` counts the buckets that are not empty.
                    var groupCount = if (ultraWidePoints.size > 0) 1 else 0
                    if (oneXPoints.size > 0) {
                        groupCount++
                    }
                    if (twoXPoints.size > 0) {
                        groupCount++
                    }
                    if (threeXPoints.size > 0) {
                        groupCount++
                    }
                    if (fourXPoints.size > 0) {
                        groupCount++
                    }
                    val totalGroups = if (telePoints.size > 0) groupCount + 1 else groupCount
                    zoomGroups.clear()
                    // With at most four non-empty buckets, each becomes its own group. With five
                    // or six, the 3× and 4× points are appended to the 2× bucket, and those two
                    // groups are never added. Example: 0.5, 1.0, 2.08, 3.0, 5.0 makes five
                    // buckets, so the result is ultra-wide, 1×, 2× (2.08 and 3.0), and tele.
                    if (totalGroups <= 4) {
                        if (ultraWidePoints.size > 0) {
                            zoomGroups.add(ultraWideGroup)
                        }
                        if (oneXPoints.size > 0) {
                            zoomGroups.add(oneXGroup)
                        }
                        if (twoXPoints.size > 0) {
                            zoomGroups.add(twoXGroup)
                        }
                        if (threeXPoints.size > 0) {
                            zoomGroups.add(threeXGroup)
                        }
                        if (fourXPoints.size > 0) {
                            zoomGroups.add(fourXGroup)
                        }
                        if (telePoints.size > 0) {
                            zoomGroups.add(teleGroup)
                        }
                    } else {
                        // 分组过多时把 2x~5x 合并为一组
                        twoXPoints.addAll(threeXPoints)
                        twoXPoints.addAll(fourXPoints)
                        if (ultraWidePoints.size > 0) {
                            zoomGroups.add(ultraWideGroup)
                        }
                        if (oneXPoints.size > 0) {
                            zoomGroups.add(oneXGroup)
                        }
                        if (twoXPoints.size > 0) {
                            zoomGroups.add(twoXGroup)
                        }
                        if (telePoints.size > 0) {
                            zoomGroups.add(teleGroup)
                        }
                    }
                    // Groups are added from widest to longest, then reversed, so the longest-zoom
                    // group comes first.
                    zoomGroups.reverse()
                } else {
                    // Front camera: two fixed groups, one holding the point (1.5, 26) and then one
                    // holding (1.0, 26), in that order and not reversed.
                    zoomGroups.clear()
                    val firstGroup = ZoomGroup()
                    firstGroup.points.add(Pair(1.5f, 26))
                    zoomGroups.add(firstGroup)
                    val secondGroup = ZoomGroup()
                    secondGroup.points.add(Pair(1.0f, 26))
                    zoomGroups.add(secondGroup)
                }
                c_2.a_4.C(4, "$logTag - createZoomItemList 创建完毕")
                for (group in zoomGroups) {
                    c_2.a_4.C(4, "$logTag - createZoomItemList $group")
                }
                // The scales were added range ends first, then lenses, virtual points and presets,
                // so they are sorted by value before display.
                scales.sortWith(compareBy { it.value })
                // Formatting uses `Locale.US` with one decimal, so 2.0833 shows "2.1X" with a dot
                // under any locale.
                zoomParam.valueFormatter = { value: Double -> String.format(Locale.US, "%.1fX", value) }
            } else {
                c_2.a_4.C(5, "$logTag - createZoomParam, failed: range is null")
                zoomParam = null
            }
        }
        if (zoomParam != null) {
            // The current zoom defaults to 1.0 when the controller instance or its zoom is
            // unavailable.
            val currentZoom = CameraController2.instance?.currentZoom?.toDouble()
            zoomParam.currentValue = currentZoom ?: 1.0
            params.add(zoomParam)
        }
    }

    /**
     * Rebuilds the whole parameter list for the current shoot mode, then pushes it to the wheel,
     * the bar and the zoom view. Each add function appends in call order, and that order is the
     * order the wheel and bar receive.
     */
    fun updateData(reason: UpdateReason) {
        if (!isZoomViewEnabled) return // Zoom 功能没有打开，不需要更新数据
        val params = arrayListOf<ParamData>()
        // The mode is read from `CameraController2.instance`, so with no instance every branch is
        // skipped except the final one, which adds zoom only.
        val shootMode = CameraController2.instance?.cameraSettings?.shootMode
        if (shootMode == ShootMode.Manual) {
            val isoPresets = doubleArrayOf(25.0, 50.0, 100.0, 200.0, 500.0, 1000.0, 2000.0, 3000.0, 4000.0)
            val controller = cameraViewModel.controller
            val isoRange: Range<Int>?
            if (controller != null) {
                val cameraController = controller as CameraController2
                // 100..2400 is used when the characteristics or their sensitivity range are
                // missing.
                var range = Range(100, 2400)
                val characteristics = cameraController.characteristics
                if (characteristics != null) {
                    val sensorRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
                    if (sensorRange != null) {
                        Utils.logD("CameraController2", "getExposureISORange $sensorRange")
                        range = sensorRange
                    }
                }
                isoRange = range
            } else {
                isoRange = null
            }
            val isoParam: ParamData?
            if (isoRange != null) {
                c_2.a_4.C(3, "$logTag - updateData, isoRange: $isoRange")
                isoParam = ParamData()
                val scales = isoParam.scales
                isoParam.type = ParamType.ISO
                isoParam.name = "ISO"
                isoParam.shortName = "ISO"
                isoParam.angle = 120.0
                isoParam.min = isoRange.lower.toDouble()
                isoParam.max = isoRange.upper.toDouble()
                // The scales are both range ends plus the presets strictly between them. Example:
                // for 50..3200 the scales are 50, 100, 200, 500, 1000, 2000, 3000 and 3200; 25 and
                // 4000 are dropped.
                scales.add(ScaleItem(isoRange.lower.toDouble(), true))
                for (preset in isoPresets) {
                    if (preset > isoRange.lower && preset < isoRange.upper) {
                        scales.add(ScaleItem(preset, true))
                    }
                }
                scales.add(ScaleItem(isoRange.upper.toDouble(), true))
                isoParam.scaleType = ScaleType.Log
                isoParam.supportsAuto = true
                isoParam.onValueChanged = { value: Double ->
                    (cameraViewModel.controller as CameraController2?)?.setIso(value.toInt())
                }
                isoParam.onValueSettled = { _: Double -> scheduleHide() }
                isoParam.isAutoFunc = ParamAdjustSupplier(this, 2)
                isoParam.onAutoFunc = ParamAdjustSupplier(this, 3)
                isoParam.gradientColors = intArrayOf(Color.BLACK, Color.WHITE)
            } else {
                isoParam = null
            }
            if (isoParam != null) {
                val settings = CameraController2.instance?.cameraSettings
                if (settings != null) {
                    isoParam.currentValue = settings.iso.toDouble()
                }
                params.add(isoParam)
            }
            // The presets are in seconds; each is turned into whole nanoseconds below. Example:
            // 0.008333… s becomes 8333333 ns.
            val shutterPresets = doubleArrayOf(
                0.0002, 0.001, 0.004, 0.008333333333333333, 0.016666666666666666, 0.03333333333333333,
                0.06666666666666667, 0.125, 0.2, 0.3333333333333333, 1.0
            )
            val shutterValues = ArrayList<Long>(11)
            for (preset in shutterPresets) {
                shutterValues.add((preset * 1000000000).toLong())
            }
            val exposureController = cameraViewModel.controller
            val exposureRange: Range<Long>?
            if (exposureController != null) {
                val characteristics = (exposureController as CameraController2).characteristics
                val maxExposure = 1000000000L
                val sensorRange = characteristics?.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
                if (sensorRange != null) {
                    var range: Range<Long> = sensorRange
                    // A sensor maximum above 1 s is capped at 1 s.
                    if (range.upper > 1000000000L) {
                        range = Range.create(range.lower, maxExposure)
                        c_2.b()
                        c_2.a_4.C(
                            4,
                            "CameraController2 - getExposureTimeRange, upper is bigger than 1s, create a new range to replace it"
                        )
                    }
                    // A sensor minimum below 312500 ns is raised to 312500. Example: [13000,
                    // 3000000000] becomes [312500, 1000000000].
                    if (range.lower < 312500L) {
                        range = Range.create(312500L, range.upper)
                    }
                    exposureRange = range
                } else {
                    c_2.b()
                    c_2.a_4.C(4, "CameraController2 - getExposureTimeRange 默认范围")
                    // Without a reported sensor range, 100000..1000000000 ns is used, and the
                    // lower limit is not raised in this case.
                    exposureRange = Range.create(100000L, maxExposure)
                }
            } else {
                exposureRange = null
            }
            val shutterParam: ParamData?
            if (exposureRange != null) {
                c_2.a_4.C(3, "$logTag - updateData, exposureRange: $exposureRange")
                shutterParam = ParamData()
                val scales = shutterParam.scales
                shutterParam.type = ParamType.ExposureTime
                shutterParam.name = stringOf(R.string.shutter)
                shutterParam.shortName = "SS"
                shutterParam.angle = 120.0
                shutterParam.min = exposureRange.lower.toDouble()
                shutterParam.max = exposureRange.upper.toDouble()
                // Values of 1 s or more show whole seconds; shorter ones show 1/n with n =
                // round(1e9 / value). Examples: 8333333 shows "1/120", and 312500 shows "1/3200".
                shutterParam.valueFormatter = { value: Double ->
                    if (value >= 1000000000) "${(value / 1000000000).toInt()}s" else "1/${(1000000000 / value).roundToInt()}"
                }
                // A range end that is not exactly a preset nanosecond value is added as its own
                // scale.
                if (!shutterValues.contains(exposureRange.lower)) {
                    scales.add(ScaleItem(exposureRange.lower.toDouble()))
                }
                if (!shutterValues.contains(exposureRange.upper)) {
                    scales.add(ScaleItem(exposureRange.upper.toDouble()))
                }
                // Only presets inside the range are added. Example: 200000 ns appears with the
                // default range but not after the lower limit is raised to 312500.
                for (value in shutterValues) {
                    if (exposureRange.contains(value)) {
                        scales.add(ScaleItem(value.toDouble()))
                    }
                }
                scales.sortWith(compareBy { it.value })
                shutterParam.scaleType = ScaleType.Log
                shutterParam.logFactor = 0.25
                shutterParam.supportsAuto = true
                shutterParam.onValueChanged = { value: Double ->
                    (cameraViewModel.controller as CameraController2?)?.setExposureTime(value.toLong())
                }
                shutterParam.onValueSettled = { _: Double -> scheduleHide() }
                shutterParam.isAutoFunc = ParamAdjustSupplier(this, 6)
                shutterParam.onAutoFunc = ParamAdjustSupplier(this, 7)
                shutterParam.gradientColors = intArrayOf(Color.BLACK, Color.WHITE)
            } else {
                shutterParam = null
            }
            if (shutterParam != null) {
                val settings = CameraController2.instance?.cameraSettings
                if (settings != null) {
                    shutterParam.currentValue = settings.exposureTime.toDouble()
                }
                params.add(shutterParam)
            }
            // Manual mode list order: ISO, shutter, EV, white balance (highlighted), zoom, then
            // focus when manual focus is on.
            addExposureEvParam(params, false)
            addWhiteBalanceParam(params, true)
            addZoomParams(params)
            addFocusDistanceParam(params)
        } else if (shootMode == ShootMode.Programmed) {
            // Programmed mode has no ISO, shutter or focus items.
            addExposureEvParam(params, false)
            addWhiteBalanceParam(params, true)
            addZoomParams(params)
        } else if (shootMode == ShootMode.Timelapse) {
            // Time-lapse intervals in seconds, shown on a log scale from 0.5 to 60.
            val intervalS = doubleArrayOf(
                0.5, 1.0, 2.0, 5.0, 10.0, 15.0, 30.0, 60.0
            )
            val intervalParam = ParamData()
            intervalParam.type = ParamType.TimeLapseInterval
            intervalParam.name = stringOf(R.string.interval)
            intervalParam.shortName = stringOf(R.string.interval)
            intervalParam.iconRes = R.drawable.icon_interval_resized
            intervalParam.angle = 120.0
            intervalParam.min = 0.5 // 最小为0.5s
            intervalParam.max = 60.0 // 最大为60s
            for (interval in intervalS) {
                intervalParam.scales.add(ScaleItem(interval))
            }
            intervalParam.valueFormatter = { value: Double -> "${value}s" }
            intervalParam.scaleType = ScaleType.Log
            intervalParam.supportsAuto = false
            intervalParam.defaultRatio = 0.5
            intervalParam.unitFormatter = { _: Double -> "s" }
            val intervalSettings = CameraController2.instance?.cameraSettings
            // The setting is stored in milliseconds and shown in seconds; without settings it
            // defaults to 1000 ms, that is 1.0 s.
            val intervalMs = if (intervalSettings != null) intervalSettings.timelapseIntervalMs.toDouble() else 1000.0
            intervalParam.currentValue = intervalMs / 1000.0
            params.add(intervalParam)
            // Shot counts from 30 to 900, shown on a log scale and formatted as integers.
            val shotsS = doubleArrayOf(
                30.0, 60.0, 90.0, 150.0, 300.0, 450.0, 900.0
            )
            val countParam = ParamData()
            countParam.type = ParamType.TimeLapseCount
            countParam.name = stringOf(R.string.shots)
            countParam.shortName = stringOf(R.string.shots)
            countParam.iconRes = R.drawable.icon_shots_resized
            countParam.angle = 120.0
            countParam.min = 30.0 // 最小为30
            countParam.max = 900.0 // 最大为900
            for (shots in shotsS) {
                countParam.scales.add(ScaleItem(shots))
            }
            countParam.valueFormatter = { value: Double -> value.toInt().toString() }
            countParam.scaleType = ScaleType.Log
            countParam.supportsAuto = false
            countParam.defaultRatio = 0.5
            countParam.unitFormatter = { _: Double -> "" }
            val countSettings = CameraController2.instance?.cameraSettings
            val count = if (countSettings != null) countSettings.timelapseCount else 30
            countParam.currentValue = count.toDouble()
            params.add(countParam)
            // In time-lapse mode EV is the highlighted item and white balance is not, the reverse
            // of the other modes.
            addExposureEvParam(params, true)
            addWhiteBalanceParam(params, false)
            addZoomParams(params)
            addFocusDistanceParam(params)
        } else if (shootMode == ShootMode.LightTrail) {
            // Light-trail exposure steps from 1 to 30 seconds, converted to nanoseconds below.
            val exposureSeconds = doubleArrayOf(1.0, 2.0, 3.0, 5.0, 7.0, 10.0, 15.0, 20.0, 25.0, 30.0)
            val exposureValues = ArrayList<Long>(10)
            for (seconds in exposureSeconds) {
                exposureValues.add((seconds * 1000000000).toLong())
            }
            // The range is fixed at 1–30 s in nanoseconds and does not depend on the sensor.
            val range = Range(1000000000L, 30000000000L)
            val lightTrailParam = ParamData()
            val scales = lightTrailParam.scales
            lightTrailParam.type = ParamType.LightTrailExposureTime
            lightTrailParam.name = stringOf(R.string.shutter)
            lightTrailParam.shortName = "SS"
            lightTrailParam.angle = 150.0
            lightTrailParam.min = range.lower.toDouble()
            lightTrailParam.max = range.upper.toDouble()
            // The value is capped at `max` and truncated to whole seconds. Example: 7.5e9 shows
            // "7s".
            lightTrailParam.valueFormatter = { value: Double ->
                "${(value.coerceAtMost(lightTrailParam.max) / 1000000000).toInt()}s"
            }
            // Both range ends equal preset values, so neither check adds a scale, and the ten
            // presets are already in ascending order.
            if (!exposureValues.contains(range.lower)) {
                scales.add(ScaleItem(range.lower.toDouble()))
            }
            if (!exposureValues.contains(range.upper)) {
                scales.add(ScaleItem(range.upper.toDouble()))
            }
            for (value in exposureValues) {
                scales.add(ScaleItem(value.toDouble()))
            }
            lightTrailParam.scaleType = ScaleType.Linear
            lightTrailParam.logFactor = 0.25
            lightTrailParam.supportsAuto = false
            lightTrailParam.unitFormatter = { _: Double -> "s" }
            params.add(lightTrailParam)
            addExposureEvParam(params, false)
            addWhiteBalanceParam(params, true)
            addZoomParams(params)
            addFocusDistanceParam(params)
        } else {
            // Any other mode, and a missing controller instance, gets only the zoom item.
            addZoomParams(params)
        }
        paramList = params
        // The selection is kept when the new list still holds an item of the selected type.
        val hasSelected = params.find { it.type == ParamSelection.currentType } != null
        c_2.a_4.C(3, "$logTag - updateData, reason: $reason")
        // Otherwise EV is chosen if present, else Zoom. Light-trail and time-lapse modes then
        // override this with their own first item. Example: going from Manual with ISO selected to
        // Auto leaves a list of zoom only, so Zoom is selected.
        if (!hasSelected) {
            val find = paramList.find { it.type == ParamType.EV }
            if (find != null) {
                ParamSelection.currentType = ParamType.EV
            } else {
                ParamSelection.currentType = ParamType.Zoom
            }
            val controller = cameraViewModel.controller as CameraController2?
            if (controller?.cameraSettings?.shootMode == ShootMode.LightTrail) {
                ParamSelection.currentType = ParamType.LightTrailExposureTime
            } else if (controller?.cameraSettings?.shootMode == ShootMode.Timelapse) {
                ParamSelection.currentType = ParamType.TimeLapseInterval
            }
        }
        // All three views get the new data in the same call. The zoom view gets the groups that
        // `addZoomParams` rebuilt.
        wheelView.setParamList(paramList)
        paramBarView.setParamList(paramList)
        zoomView.setZoomGroups(zoomItemList) // 给 zoom 切换使用
    }

    /**
     * Moves the wheel to a value reported from outside. While the wheel is dragging the same type,
     * the report is ignored so it does not fight the finger; any other type scrolls at once. The
     * bar's selection is refreshed in every case.
     */
    fun updateParamValue(type: ParamType, value: Double) {
        if (wheelView.getCurrentData().type == type) {
            if (!wheelView.isScrolling) {
                wheelView.scrollToValue(type, value)
            }
        } else {
            wheelView.scrollToValue(type, value)
        }
        paramBarView.refreshSelection()
    }

    /** The camera the wheel drives (its controller). */
    val cameraManager: CameraViewModel
        get() = cameraViewModel

    /** The task that folds the wheel back; [autoHide] schedules it. */
    val hideTask: Runnable
        get() = hideZoomViewRunnable

    /**
     * Each read builds a new `AutoHide` around a new `Scheduler` on the screen handler, which is
     * the same handler that `scheduleHide` posts to.
     */
    val autoHide: AutoHide
        get() = AutoHide(Scheduler(liveRoomContext.handler))

    class AutoHide(val scheduler: Scheduler)

    /** Runs hide tasks on the screen's handler. */
    class Scheduler(private val handler: android.os.Handler) {
        // Cancelling removes every pending post of that exact `Runnable` from the handler.
        fun cancel(task: Runnable) = handler.removeCallbacks(task)
    }

    /** After the wheel changed a value: redraw it and show the value on the bar. */
    fun refreshState() {
        // Redraws the wheel and updates only the bar's active item value; the list itself is not
        // rebuilt.
        wheelView.invalidate()
        paramBarView.updateActiveItemValue()
    }

    /** A value reported by the camera. */
    fun setParamValue(type: ParamType, value: Number) = updateParamValue(type, value.toDouble())

    /** Folds the wheel back now, with no pending hide left. */
    fun closeScreen() {
        // The pending hide is removed before running the task directly, so the hide does not run a
        // second time when the timer fires.
        liveRoomContext.handler.removeCallbacks(hideZoomViewRunnable)
        hideZoomViewRunnable.run()
    }
}
