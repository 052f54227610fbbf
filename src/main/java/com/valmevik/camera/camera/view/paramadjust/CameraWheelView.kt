/*
 * Turns drags on a partly off-screen circular dial into camera parameter changes, and shows a
 * tappable list of parameters beside it. setParamList builds one text row per DegreeInfo, and
 * selectKey swaps which DegreeInfo the drawing child shows. onTouchEvent then converts each MOVE's
 * angle around the dial center into linear progress on that DegreeInfo, optionally snapping to
 * tick items, and pushes the resulting value to CameraController2 through the manager reached via
 * listener. A short tap instead hits a main tick, a list row or the auto button. listener must be
 * set before touch input for any value to reach the camera.
 */
package com.valmevik.camera.camera.view.paramadjust

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import binding.ViewBindings
import camera.CameraController2
import camera.TimeLapseState
import cameramode.CameraModeNames
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.BaseCameraUI
import com.valmevik.camera.data.CameraParamKey
import app.camera.layout2.Circle
import app.camera.layout2.DoublePoint
import app.util6.AppUtils
import mathutil.MathUtils
import motion.rawPoint
import numberutil.NumberUtils
import app.camera.paramadjust.DegreeInfo
import paramadjust.ParamAdjustListener
import app.camera.paramadjust.UnitStore
import paramlistener.ManagerParamListener
import pointutil.PointUtils
import app.camera.ui.CameraLifecycle
import app.util4.AppUtil
import app.util4.ClickType
import app.util4.CommonUtils
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class CameraWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    private val logTag = "CameraWheelView"

    /**
     * Turning snapping off or on drops any current snap hold, so the next MOVE starts free rather
     * than pinned to snapValue.
     */
    var enableSnap: Boolean = true
        set(value) {
            field = value
            isSnapped = false
        }

    /**
     * Child that draws the dial. It owns the DegreeInfo in data, the on-screen center, the key
     * tick angles and the tick image rects that this view reads during touch handling.
     */
    private val wheelDrawView: CameraWheelDrawView by ViewBindings.bindView(R.id.drawView, this)
    private val paramListContainer: LinearLayoutCompat by ViewBindings.bindView(R.id.paramListContainer, this)
    private val autoButton: ImageView by ViewBindings.bindView(R.id.autoButton, this)

    /**
     * 设置 参数列表
     */
    fun setParamList(list: List<DegreeInfo>) {
        // Rebuilds the rows from scratch, so a second call leaves no stale rows. Each row's tag
        // holds its unit; updateTypefaces and the tap hit test read it back as a CameraParamKey.
        // Reversed items get an extra 14dp gap above them.
        this.paramList = list
        paramListContainer.removeAllViews()
        for (item in this.paramList) {
            val textView = TextView(context)
            val params = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(30f)
            )
            if (item.reversed) {
                params.topMargin = CommonUtils.dpToPx(14f)
            }
            textView.layoutParams = params

            textView.tag = item.unit
            paramListContainer.addView(textView)

            textView.text = item.title
            textView.gravity = Gravity.CENTER
            textView.textSize = textSize
            textView.setTextColor(Color.WHITE)
            textView.setOnClickListener {
                selectKeyWithFeedback(item.unit)
            }
        }

        if (this.paramList.isNotEmpty()) {
            // The dial only switches to the entry whose unit matches UnitStore.currentUnit. If
            // none matches, it keeps showing its previous data, and updateTypefaces highlights
            // that data's unit. An empty list leaves the highlighting untouched.
            val currentItem =
                this.paramList.firstOrNull { it.unit == UnitStore.currentUnit }

            if (currentItem != null) {
                wheelDrawView.data = currentItem
            }
            updateTypefaces()
        }
    }

    private var paramList: List<DegreeInfo> = emptyList<DegreeInfo>()
    private val textSize = 10f

    init {
        View.inflate(context, R.layout.camera_wheel_view, this)
        // These three bus events can change whether the current parameter supports auto or reset,
        // so each one refreshes the auto button. The observers are bound to the camera lifecycle
        // owner.
        LiveEventBus.get<Any?>("Camera_CaptureSessionCreated").observe(cameraContext.lifecycleOwner) {
            updateAutoButton()
        }
        LiveEventBus.get<Any?>("Camera_RecordVideo_Start").observe(cameraContext.lifecycleOwner) {
            updateAutoButton()
        }
        LiveEventBus.get<Any?>("Camera_RecordVideo_End").observe(cameraContext.lifecycleOwner) {
            updateAutoButton()
        }
        autoButton.setOnClickListener {
            c_2.a_4.C(3, "$logTag - autoButton, clicked")
            // Clearing isTouching stamps lastIsTouchingFalseTime. The current DegreeInfo handles
            // the auto switch itself. Then the button is refreshed, the dial is redrawn on the
            // next frame and, when a listener is set, the manager's state and parameter bar are
            // refreshed.
            this.isTouching = false
            wheelDrawView.data.onAutoClick()
            updateAutoButton()
            post { invalidate() }
            // 通知参数管理视图刷新
            listener?.let { l ->
                val manager = (l as ManagerParamListener).manager as CameraParamAdjustManagerView
                manager.refreshState()
                manager.paramBarView.refreshAuto()
            }
        }
        // Raised above the other inflated children so it draws on top of the dial.
        autoButton.isClickable = true
        autoButton.bringToFront()
    }

    /**
     * Starts at Zoom and changes only through selectKey, and only when the key exists in
     * paramList; setParamList does not update it.
     */
    var currentSelectedKey: CameraParamKey = CameraParamKey.Zoom

    fun setIsMirror(isMirror: Boolean) {
        wheelDrawView.setMirror(isMirror)
    }

    /**
     * Always the DegreeInfo the draw view currently shows, so it reflects both selectKey and
     * setParamList changes.
     */
    val currentData: DegreeInfo
        get() {
            return wheelDrawView.data
        }

    override fun refreshVisibility() {

    }

    override fun prepare() {
        // Forces this view to fill its parent. onMeasure then slides it sideways with
        // translationX, so only part of the dial is on screen.
        ViewUtils.updateLayoutParams(this, true) { params: ViewGroup.LayoutParams ->
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun release() {
        // Release restores the same full-size layout as prepare.
        prepare()
    }

    val circle: Circle
        get() = wheelDrawView.drawWheelViewCenter.let {
            Circle(it.x.toDouble(), it.y.toDouble(), wheelViewSize / 2.0)
        }

    private fun selectKeyWithFeedback(key: CameraParamKey) {
        // No haptic tick plays while CameraController2 reports recording. With no controller at
        // all, the tick still plays.
        val clickType = ClickType.tick
        val cameraController = CameraController2.instance
        if (cameraController == null || !cameraController.isRecording) {
            AppUtil.vibrate(this, clickType)
        }
        selectKey(key)
        updateAutoButton()
    }

    private fun updateTypefaces() {
        // Shows the row whose tag equals the shown unit in bold yellow and resets all other rows
        // to plain white. A row whose tag is not a CameraParamKey would throw on the cast.
        val selectedKey = wheelDrawView.data.unit
        paramListContainer.children.forEach { view ->
            if (view is TextView) {
                if ((view.tag as CameraParamKey) == selectedKey) {
                    view.typeface = Typeface.DEFAULT_BOLD
                    view.setTextColor(Color.YELLOW)
                } else {
                    view.setTextColor(Color.WHITE)
                    view.typeface = Typeface.DEFAULT
                }
            }
        }
    }

    fun selectKey(key: CameraParamKey) {
        // Does nothing when key is not in paramList. Data is swapped before updateTypefaces and
        // updateAutoButton because both read wheelDrawView.data. UnitStore.currentUnit is written
        // only when a listener is set.
        paramList.firstOrNull { it.unit == key }?.let {
            this.currentSelectedKey = key
            wheelDrawView.data = it
            wheelDrawView.invalidate()
            updateTypefaces()
            updateAutoButton()
            // 记录当前参数并通知参数管理视图
            listener?.let { l ->
                val manager = (l as ManagerParamListener).manager as CameraParamAdjustManagerView
                c_2.a_4.C(3, manager.logTag + " - " + "onSelectedParam ${it.unit}")
                UnitStore.currentUnit = it.unit
                manager.refreshState()
                manager.paramBarView.refreshSelected()
            }
        }
    }

    var listener: ParamAdjustListener? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every event first clears isTouching, which stamps lastIsTouchingFalseTime. DOWN and MOVE
        // set it back to true, so the flag is true only while a press or drag is in progress.
        this.isTouching = false
        if (event == null) {
            return false
        }

        AppUtil.logDebug(logTag, "onTouchEvent, action: ${event.action}")

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.isTouching = true
                this.lastDownTime = System.currentTimeMillis()
                // Pressing cancels the manager's pending auto-hide so the panel stays up while
                // dragging; UP and CANCEL reschedule it. Like every listener block here, this
                // assumes listener is a ManagerParamListener whose manager is a
                // CameraParamAdjustManagerView; otherwise the cast throws.
                listener?.let { l ->
                    val manager = (l as ManagerParamListener).manager as CameraParamAdjustManagerView
                    manager.autoHide.scheduler.cancel(manager.hideTask)
                }
                // downPoint becomes the moving reference for angle steps, while pressPoint keeps
                // the press position for the tap test on UP.
                downPoint.x = event.rawX.toDouble()
                downPoint.y = event.rawY.toDouble()
                pressPoint.x = downPoint.x
                pressPoint.y = downPoint.y
                accumulatedAngle = 0f // 在按下时重置累积角度
            }

            MotionEvent.ACTION_MOVE -> {
                this.isTouching = true
                movePoint.x = event.rawX.toDouble()
                movePoint.y = event.rawY.toDouble()
                val center: PointF = wheelDrawView.drawWheelViewCenter
                val centerX = center.x.toDouble()
                val centerY = center.y.toDouble()
                // 上一点与当前点相对圆心的单位向量
                val prevDx = downPoint.x - centerX
                val prevDy = downPoint.y - centerY
                // If either point sits exactly on the center, these divisions are by zero and the
                // components become NaN, which later yields a 0° step.
                val prevX = prevDx / sqrt(prevDy * prevDy + prevDx * prevDx)
                val prevY = prevDy / sqrt(prevDy * prevDy + prevDx * prevDx)
                val currentDx = movePoint.x - centerX
                val currentDy = movePoint.y - centerY
                val currentX = currentDx / sqrt(currentDy * currentDy + currentDx * currentDx)
                val currentY = currentDy / sqrt(currentDy * currentDy + currentDx * currentDx)
                // From here on downPoint holds the latest move position. The next MOVE then
                // measures only the step since this event. On ACTION_UP the tap-distance test
                // compares against the original press kept in pressPoint.
                downPoint.x = event.rawX.toDouble()
                downPoint.y = event.rawY.toDouble()

                val dotProduct =
                    prevX * currentX + prevY * currentY // 计算向量的点积
                val magnitudeA =
                    sqrt(prevX * prevX + prevY * prevY) // 计算向量 a 的模
                val magnitudeB =
                    sqrt(currentX * currentX + currentY * currentY) // 计算向量 b 的模
                // acos of the dot product gives the unsigned step in degrees; both vectors already
                // have length 1. Rounding can push the ratio just past ±1, where acos returns NaN,
                // which is treated as no movement. Example: center (0,0), previous (100,0),
                // current (0,100) give unit vectors (1,0) and (0,1), dot 0, angle 90.
                var angle = acos(dotProduct / (magnitudeA * magnitudeB)) / PI * 180.0
                if (angle.isNaN()) {
                    angle = 0.0
                }

                val cross =
                    prevX * currentY - currentX * prevY // 计算叉积
                // For the example above, the cross product is 1·1 − 0·0 = 1, so the step becomes
                // −90. With screen y pointing down, that is a clockwise turn. The mirror flag then
                // flips the sign again, so on a mirrored dial the same finger direction moves the
                // value the other way.
                if (cross > 0) {
                    angle *= -1 // 确定方向
                }
                val isMirror = wheelDrawView.mirror
                angle *= if (isMirror) -1 else 1

                accumulatedAngle += angle.toFloat()

                // A step of data.angle degrees moves linear progress by exactly 1. For example, if
                // data.angle were 180, the −90 step would subtract 0.5. The result is then clamped
                // to 0..1 so fast drags cannot overrun either end.
                wheelDrawView.data.linearProgress += angle / wheelDrawView.data.angle  // 计算角度变换的线性进度
                wheelDrawView.data.linearProgress =
                    min(1.0, max(0.0, wheelDrawView.data.linearProgress))  // 确保线性进度在0到1之间

                // Snapping has two states. While free, progress within 0.01 of an item's position
                // jumps onto it, records the item, resets accumulatedAngle and enters the held
                // state. While held, progress stays pinned to snapValue until more than 6° of
                // rotation has accumulated.
                if (enableSnap) {
                    if (!isSnapped) {
                        // 磁吸吸附操作
                        for (index in wheelDrawView.data.items.indices) {
                            val item = wheelDrawView.data.items[index]
                            // Maps the item's value into 0..1 between bottomValue and topValue,
                            // then through toLinear into the same space as linearProgress. For
                            // example, value 800 between 100 and 3200 gives 700 / 3100 ≈ 0.226
                            // before toLinear.
                            val valueProgress =
                                (item.value - wheelDrawView.data.bottomValue) / (wheelDrawView.data.topValue - wheelDrawView.data.bottomValue)
                            val linearProgress = wheelDrawView.data.toLinear(valueProgress) // 将数值进度转换为线性进度
                            if (abs(linearProgress - wheelDrawView.data.linearProgress) < 0.01) {
                                // lastSnapIndex stores the item value times 100 as an Int, not a
                                // list index; 0.5 becomes 50. Skipping the item just snapped to
                                // stops it from catching the drag again right after the hold is
                                // released.
                                val snappedValue = (item.value * 100).toInt()
                                if (lastSnapIndex == snappedValue) {
                                    continue
                                }
                                wheelDrawView.data.linearProgress = linearProgress
                                lastSnapIndex = snappedValue
                                snapValue = linearProgress
                                accumulatedAngle = 0f
                                isSnapped = true
                                break
                            }
                        }
                        // Once progress is more than 0.03 away from the last snap point, the
                        // remembered item is forgotten, so it can catch the drag again.
                        if (abs(wheelDrawView.data.linearProgress - snapValue) > 0.03) {
                            lastSnapIndex = -1
                        }
                    } else {
                        // On release, progress restarts from snapValue plus only this event's
                        // step, not the whole accumulated rotation, and is clamped again.
                        if (abs(accumulatedAngle) > 6f) {
                            wheelDrawView.data.linearProgress = snapValue + angle / wheelDrawView.data.angle
                            wheelDrawView.data.linearProgress =
                                min(1.0, max(0.0, wheelDrawView.data.linearProgress))
                            isSnapped = false
                        } else {
                            wheelDrawView.data.linearProgress = snapValue
                        }
                    }
                }

                wheelDrawView.invalidate()

                // Finds the first entry of keyDegreeAngleList above 180, or −1 if there is none. A
                // change from the last index gives one haptic tick per crossing, unless recording.
                var currentKeyIndex = -1
                for (i in wheelDrawView.keyDegreeAngleList.indices) {
                    if (wheelDrawView.keyDegreeAngleList[i] > 180) {
                        currentKeyIndex = i
                        break
                    }
                }
                if (lastKeyIndex != currentKeyIndex) {
                    val clickType = ClickType.tick
                    val cameraController = CameraController2.instance
                    if (cameraController == null || !cameraController.isRecording) {
                        AppUtil.vibrate(this, clickType)
                    }
                    lastKeyIndex = currentKeyIndex
                }

                // 把调整后的数值应用到相机
                listener?.let { l ->
                    val progress = wheelDrawView.data.displayProgress
                    val linear = wheelDrawView.data.linearProgress
                    val valueData = wheelDrawView.data
                    // The camera value is a linear blend of displayProgress between bottomValue
                    // and topValue. For example, bottom 100, top 3200 and displayProgress 0.5 give
                    // 1650.
                    val value =
                        (valueData.topValue - valueData.bottomValue) * valueData.displayProgress + valueData.bottomValue
                    val degreeInfo = wheelDrawView.data
                    val manager = (l as ManagerParamListener).manager as CameraParamAdjustManagerView
                    c_2.a_4.C(
                        3,
                        manager.logTag + " - " + "onProgressChanged ${degreeInfo.unit} progress: $progress linear: $linear value: $value"
                    )
                    val cameraManager = manager.cameraManager
                    // Each supported unit has its own setter and conversion: ISO and exposure
                    // compensation truncate to Int, exposure time to Long, white balance and zoom
                    // to Float. Unlisted units change only the dial. With a null controller, only
                    // the work outside the controller blocks still runs.
                    when (degreeInfo.unit) {
                        CameraParamKey.ISO -> {
                            cameraManager.controller?.let {
                                (it as CameraController2).setIso(value.toInt())
                            }
                            degreeInfo.linearProgress = linear
                        }

                        CameraParamKey.ExposureCompensation -> {
                            cameraManager.controller?.let {
                                (it as CameraController2).setExposureCompensation(value.toInt())
                            }
                            degreeInfo.linearProgress = linear
                        }

                        CameraParamKey.ExposureTime -> {
                            cameraManager.controller?.let {
                                (it as CameraController2).setExposureTime(value.toLong())
                            }
                            degreeInfo.linearProgress = linear
                        }

                        CameraParamKey.WhiteBalance -> {
                            cameraManager.controller?.let {
                                (it as CameraController2).setWhiteBalance("滚轮", value.toFloat())
                            }
                            degreeInfo.linearProgress = linear
                        }

                        CameraParamKey.Zoom -> {
                            cameraManager.controller?.let {
                                (it as CameraController2).setZoom(value.toFloat(), true, "滚轮用户操作")
                            }
                            // Zoom also refreshes the parameter bar's zoom display on every drag
                            // step.
                            manager.paramBarView.refreshZoom()
                            degreeInfo.linearProgress = linear
                        }

                        CameraParamKey.FocusLength -> {
                            cameraManager.controller?.let {
                                // Focus uses linear progress directly, not the computed value.
                                // Camera2 focus distance is in diopters, where 0 means infinity
                                // and LENS_INFO_MINIMUM_FOCUS_DISTANCE is the nearest. A missing
                                // minimum falls back to 0, which makes both ends of the blend
                                // infinity.
                                val focusValue = linear.toFloat()
                                val controller = it as CameraController2
                                val availableAfModes =
                                    controller.cameraCharacteristics?.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                                val minFocusDistance =
                                    controller.cameraCharacteristics?.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE)
                                        ?: 0f
                                // Builds a comma-separated list of AF mode names used only in the
                                // log line, with a trailing separator after the last name.
                                val afModesText = if (availableAfModes != null) {
                                    val builder = StringBuilder()
                                    for (mode in availableAfModes) {
                                        builder.append(CameraModeNames.afModeName(mode))
                                        builder.append(", ")
                                    }
                                    builder.toString()
                                } else {
                                    null
                                }
                                AppUtil.logInfo(
                                    "CameraController2",
                                    "setFocusLength, minFocalDistance: $minFocusDistance availableAFMode: $afModesText"
                                )
                                // 手动对焦需要支持 AF off 模式
                                if (availableAfModes != null && availableAfModes.contains(0)) {
                                    // Mode 0 is CONTROL_AF_MODE_OFF. A manual distance is written
                                    // only when the camera lists that mode, blending between the
                                    // minimum focus distance and 0 with progress as the factor.
                                    controller.captureRequestBuilder?.set(CaptureRequest.CONTROL_AF_MODE, 0)
                                    controller.captureRequestBuilder?.set(
                                        CaptureRequest.LENS_FOCUS_DISTANCE,
                                        MathUtils.lerp(minFocusDistance, 0f, focusValue)
                                    )
                                    val message = "CameraController2 - ".plus("setFocusLength value: $focusValue")
                                    c_2.b()
                                    c_2.a_4.C(3, message)
                                } else {
                                    c_2.b()
                                    c_2.a_4.C(
                                        6,
                                        "CameraController2 - setFocusLength error: 无法设置，因为不支持 off 模式"
                                    )
                                }
                                // The repeating request is refreshed whether or not the manual
                                // focus settings were applied.
                                controller.updateRepeatingRequest()
                            }
                        }

                        CameraParamKey.TimeLapseShotCount -> {
                            cameraManager.controller?.let {
                                (it as CameraController2).captureSettings?.timeLapseShotCount =
                                    NumberUtils.round(value)
                            }
                            // Time-lapse keys write into captureSettings, then stamp
                            // TimeLapseState with the time and the key, and post an event. The
                            // shot count goes through NumberUtils.round first.
                            TimeLapseState.lastChangeTime = System.currentTimeMillis()
                            TimeLapseState.lastChangedKey = degreeInfo.unit
                            LiveEventBus.get<Any?>("Camera_TimeLapseParamChanged").post(null)
                        }

                        CameraParamKey.TimeLapseIntervalMS -> {
                            cameraManager.controller?.let {
                                (it as CameraController2).captureSettings?.timeLapseIntervalMs =
                                    (value * 1000).toLong()
                            }
                            // Seconds on the dial become milliseconds, so 2.5 becomes 2500.
                            TimeLapseState.lastChangeTime = System.currentTimeMillis()
                            TimeLapseState.lastChangedKey = degreeInfo.unit
                            LiveEventBus.get<Any?>("Camera_TimeLapseParamChanged").post(null)
                        }

                        CameraParamKey.LightTrailTimeNS -> {
                            // Light trail time is truncated to a Long and announced on its own
                            // event, without touching TimeLapseState.
                            cameraManager.controller?.let {
                                (it as CameraController2).captureSettings?.lightTrailTimeNs = value.toLong()
                            }
                            LiveEventBus.get<Any?>("Camera_LightTrailParamChanged").post(null)
                        }

                        else -> {
                        }
                    }
                }

                // Reset availability can change as the value moves, so the auto button is
                // refreshed after each drag step.
                updateAutoButton()
            }

            MotionEvent.ACTION_UP -> {
                this.isTouching = false
                listener?.let { l ->
                    val manager = (l as ManagerParamListener).manager as CameraParamAdjustManagerView
                    manager.refreshState()
                    // The release re-arms the 2 s auto-hide that the press cancelled.
                    manager.scheduleHide()
                }
                // A tap needs release within 700 ms and less than 10 px from pressPoint, the
                // original press. downPoint cannot serve here because MOVE overwrote it.
                val deltaTime = System.currentTimeMillis() - this.lastDownTime
                if (deltaTime < 700) {
                    val upPoint = event.rawPoint
                    val dist = PointUtils.distance(
                        PointF(pressPoint.x.toFloat(), pressPoint.y.toFloat()),
                        upPoint
                    )

                    if (dist < 10) {
                        val x = event.rawX
                        val y = event.rawY
                        c_2.a_4.C(3, "$logTag - onClick x: $x y: $y")

                        val hitPoint = PointF(x, y)
                        // Hit testing goes in priority order: main tick image rects first, then
                        // list rows by their visible rect, then the auto button. A tap that hits
                        // nothing still returns true.
                        val closestItem = wheelDrawView.imageRectAndMainDegreeInfoPairs.find {
                            it.first.contains(x, y)
                        }

                        if (closestItem == null) {
                            for (i in 0 until paramListContainer.childCount) {
                                // elementAtOrNull cannot miss for an index below childCount, so
                                // the throw only satisfies the nullable type.
                                val child = paramListContainer.children.elementAtOrNull(i)
                                    ?: throw IndexOutOfBoundsException()

                                val frame = ViewUtils.visibleRect(child)
                                if (AppUtils.containsPoint(frame, hitPoint)) {
                                    val tagValue = child.tag as? CameraParamKey

                                    if (tagValue != null) {
                                        selectKeyWithFeedback(tagValue)
                                        return true
                                    }
                                }
                            }

                            val frame = ViewUtils.visibleRect(autoButton)
                            if (AppUtils.containsPoint(frame, hitPoint)) {
                                // callOnClick runs the same handler as a real press on the auto
                                // button.
                                autoButton.callOnClick()
                            }
                            return true
                        }

                        // 点击主刻度，直接设置到对应数值
                        listener?.let { l ->
                            val manager = (l as ManagerParamListener).manager as CameraParamAdjustManagerView
                            // A main tick jumps straight to its value, but only ISO and Zoom reach
                            // the camera; for other keys the dial is just redrawn. setValue on the
                            // shown DegreeInfo moves the dial to match.
                            val degreeValue = closestItem.second.value
                            c_2.a_4.C(3, manager.logTag + " - " + "onClicked $degreeValue")
                            val currentData = manager.wheelView.currentData
                            val key = manager.wheelView.currentData.unit
                            val cameraManager = manager.cameraManager
                            when (key) {
                                CameraParamKey.ISO -> {
                                    cameraManager.controller?.let {
                                        (it as CameraController2).setIso(degreeValue.toInt())
                                    }
                                    currentData.setValue(degreeValue)
                                }

                                CameraParamKey.Zoom -> {
                                    cameraManager.controller?.let {
                                        (it as CameraController2).setZoom(degreeValue.toFloat(), true, "WheelView.onClick")
                                    }
                                    currentData.setValue(degreeValue)
                                }

                                else -> {
                                }
                            }
                            manager.wheelView.invalidate()
                            return true
                        }
                        // Reached only when no listener is set; the tap on a tick is consumed with
                        // no change.
                        return true
                    } else {
                        // Slow presses and presses that moved only log here; the event is still
                        // consumed.
                        AppUtil.logDebug(
                            logTag,
                            "onTouchEvent up, 无法触发点击，因为按下位置和抬起位置太远了"
                        )
                    }
                } else {
                    AppUtil.logDebug(
                        logTag,
                        "onTouchEvent up, 无法触发点击，因为 deltaTime=$deltaTime"
                    )
                }
            }

            // Cancel does no tap test. It only restores the manager state and the auto-hide;
            // isTouching was already cleared at the top.
            MotionEvent.ACTION_CANCEL -> {
                listener?.let { l ->
                    val manager = (l as ManagerParamListener).manager as CameraParamAdjustManagerView
                    manager.refreshState()
                    manager.scheduleHide()
                }
            }

            else -> {
                // Any other action is consumed with isTouching left false. This includes pointer
                // down and up, whose action values carry index bits because event.action is not
                // masked.
                return true
            }
        }
        return true
    }

    private fun updateAutoButton() {
        // INVISIBLE rather than GONE keeps the button's layout space. Half opacity marks a
        // parameter that supports auto but reports no reset.
        if (wheelDrawView.data.supportAuto) {
            autoButton.visibility = VISIBLE
            if (wheelDrawView.data.isSupportReset()) {
                autoButton.alpha = 1f
            } else {
                autoButton.alpha = 0.5f
            }
        } else {
            autoButton.visibility = INVISIBLE
        }
    }

    /**
     * Reference point for the next MOVE step; DOWN, each MOVE and setDownPoint all overwrite it.
     */
    private val downPoint: DoublePoint = DoublePoint(0.0, 0.0) // 起点
    private val movePoint: DoublePoint = DoublePoint(0.0, 0.0)
    private val pressPoint: DoublePoint = DoublePoint(0.0, 0.0) // 按下位置

    /**
     * Seeds the reference for the next MOVE step; pressPoint, used by the tap test, is left
     * unchanged.
     */
    fun setDownPoint(pt: PointF) {
        downPoint.x = pt.x.toDouble()
        downPoint.y = pt.y.toDouble()
    }

    /**
     * Last key tick index seen by MOVE, −1 until a tick passes 180; a change triggers the haptic
     * tick.
     */
    var lastKeyIndex = -1
    var lastSnapIndex = -1

    var isTouching: Boolean = false
        @JvmName("setIsTouching")
        set(value) {
            // Every assignment of false, even when the flag was already false, refreshes
            // lastIsTouchingFalseTime.
            field = value
            if (!isTouching) {
                lastIsTouchingFalseTime = System.currentTimeMillis()
            }
        }

    // 初始化确保是0
    var lastIsTouchingFalseTime: Long = 0L

    /**
     * Set on DOWN and compared on UP for the 700 ms tap limit.
     */
    private var lastDownTime = 0L

    /**
     * Degrees turned since the last press or snap. Only its magnitude is tested, against 6° while
     * a snap is held.
     */
    private var accumulatedAngle = 0f // 当前累积的角度
    /**
     * Linear progress of the last snap point; it pins the dial while isSnapped and drives the 0.03
     * release of lastSnapIndex.
     */
    private var snapValue = 0.0
    private var isSnapped: Boolean = false

    /**
     * 350dp in pixels, with a +0.5 rounding bias left in as a Float; density 3 gives 1050.5.
     */
    public val wheelViewSize: Float =
        BaseApp.getContext().resources.displayMetrics.density * 350 + 0.5f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val isMirror = wheelDrawView.mirror
        // Mirrored: the view shifts left by three quarters of wheelViewSize, and the list is
        // shifted right by the same amount. The list is centered vertically within wheelViewSize.
        // The auto button moves by wheelViewSize plus its laid-out width, which is 0 before the
        // first layout, plus 5dp.
        if (isMirror) {
            val scale = 0.25f
            this.translationX = -wheelViewSize * (1 - scale)
            paramListContainer.translationX = -this.translationX
            paramListContainer.translationY =
                (wheelViewSize - paramListContainer.measuredHeight) / 2f
            autoButton.translationX = wheelViewSize + autoButton.width + CommonUtils.dpToPx(5f)
        } else {
            val scale = 0.45f
            val screenWidth = DisplayHelper.screenWidth.toFloat()
            DisplayHelper.screenHeight
            // Unmirrored: the view's left edge lands 45% of a wheel width from the right screen
            // edge; at width 1080 and size 1050.5 that is 1080 − 472.7 = 607.3. The list's offset
            // makes both translations sum to screenWidth minus its width, putting its right edge
            // on the screen edge.
            this.translationX = screenWidth - wheelViewSize * scale
            paramListContainer.translationX =
                screenWidth - this.translationX - paramListContainer.measuredWidth
            paramListContainer.translationY =
                (wheelViewSize - paramListContainer.measuredHeight) / 2f
            autoButton.translationX = 0f
        }
    }

    /**
     * 更新指定参数的值，若为当前显示的参数则重绘
     */
    fun setValueForKey(key: CameraParamKey, value: Double) {
        // Updates the stored DegreeInfo even when another parameter is showing, so switching to it
        // later shows the new value. It redraws only when the key is the current one, and unknown
        // keys are ignored.
        paramList.firstOrNull { it.unit == key }?.setValue(value)
        if (currentData.unit == key) {
            invalidate()
        }
    }

    override fun invalidate() {
        // Also invalidates the draw child, so every repaint request here reaches the dial drawing.
        super.invalidate()
        wheelDrawView.invalidate()
    }

    /** True while a finger is on the wheel. */
    val isScrolling: Boolean
        get() = isTouching

    /** Moves the wheel of [type] to [value] (from outside the wheel, e.g. the camera). */
    fun scrollToValue(type: CameraParamKey, value: Double) = setValueForKey(type, value)

    /** Opens the wheel on [type]. */
    fun updateParamType(type: CameraParamKey) = selectKey(type)

    companion object {
        /** The auto button's click (ClickDispatcher case 11): runs its listener without a sound. */
        @JvmStatic
        fun onWheelClick(view: CameraWheelView) {
            view.autoButton.callOnClick()
        }
    }
}

/**
 * Function forms of the circle and currentData properties, for call sites that use getter-call
 * syntax.
 */
fun CameraWheelView.getCircle(): Circle = circle

fun CameraWheelView.getCurrentData(): DegreeInfo = currentData
