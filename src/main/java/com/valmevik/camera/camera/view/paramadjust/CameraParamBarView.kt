/*
 * Shows a vertical bar of camera-parameter items next to a label that holds the active item's
 * value. setParamList builds one TextView per DegreeInfo, tags it with the param's unit and marks
 * the one matching UnitStore.currentUnit. updateSelectState2 later re-colors the items, moves the
 * label level with the active item and recomputes its text. prepare places the label and the list
 * on opposite sides according to the locked or device rotation and the handedness setting,
 * matching the swipe direction from getTranslateDirectionWhenUILock. updateZoomView sets the zoom
 * item's text from the front camera's lens ratios, and touch-up events go to the item under the
 * touch point.
 */
package com.valmevik.camera.camera.view.paramadjust

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import camera.CameraController2
import camera.CameraInfo
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.b_2
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.BaseCameraUI
import app.camera.layout2.DensityUtil
import app.camera.paramadjust.BarLayoutListener
import app.camera.paramadjust.DegreeInfo
import app.camera.paramadjust.UnitStore
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import app.camera.ui.VisibilityCallback
import app.exif.CameraConfig
import app.exif.ParamKey
import app.text.StringUtils
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util6.AppUtils
import app.viewutil.getVisibleRect
import app.viewutil.updateLayoutParams
import view.bitmap.ImageViewUtils
import java.util.Locale

/**
 * Inflates camera_param_bar_view into itself; paramList is empty and selectedParam null until
 * setParamList is called.
 */
class CameraParamBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseCameraUI(context, attrs, defStyle), CameraLifecycle {

    private var paramList: List<DegreeInfo>
    /**
     * Null whenever the current unit matches no param, in which case updateActiveItemValue leaves
     * the label unchanged.
     */
    private var selectedParam: DegreeInfo? = null
    val linearLayoutContainer: LinearLayout
    private val activeItemValue: TextView
    private val logTag = "CameraParamBarView"
    private var barLayoutListener: BarLayoutListener? = null
    companion object{
        private val DEFAULT_INDEX = 0

        /** Index of the active item in the bar. */
        var activeIndex = DEFAULT_INDEX
    }

    init {
        View.inflate(context, R.layout.camera_param_bar_view, this)
        linearLayoutContainer = findViewById<LinearLayout>(R.id.linearLayoutContainer)
        activeItemValue = findViewById(R.id.activeItemValue)

        val rootView = findViewById<View>(R.id.rootView)
        // First-launch widths are scaled by 1.2 and truncated: if dpToPx(60) is 180 px, the root
        // becomes 216 px and each 30 dp child 108 px.
        if (CameraConfig.isFirstLaunch) {
            rootView.layoutParams.width = (DensityUtil.dpToPx(60)*1.2f).toInt()
            linearLayoutContainer.layoutParams.width = (DensityUtil.dpToPx(30)*1.2f).toInt()
            activeItemValue.layoutParams.width = (DensityUtil.dpToPx(30)*1.2f).toInt()
        } else {
            rootView.layoutParams.width = DensityUtil.dpToPx(60)
            linearLayoutContainer.layoutParams.width = DensityUtil.dpToPx(30)
            activeItemValue.layoutParams.width = DensityUtil.dpToPx(30)
        }

        paramList = emptyList()
    }

    override fun prepare() {
        updateLayoutParams(this, true, VisibilityCallback(22))

        // Orientation lock 1 is treated as rotation 0 and lock 2 as rotation 1; otherwise the live
        // device rotation is used.
        val orientationLock = AppUtil.orientationLock
        val currentRotation = if (orientationLock == 1) {
            0
        } else if (orientationLock == 2) {
            1
        } else {
            AppUtil.deviceRotation
        }

        // Rotation 1 puts the value label on the left and the list on the right. Rotation 3 does
        // the reverse. At 0 and 2 the left-hand layout decides. This must stay in step with
        // getTranslateDirectionWhenUILock: the transform runs exactly when that returns ToRight.
        val shouldRunTransform = when (currentRotation) {
            1 -> true
            3 -> false
            else -> !CameraConfig.isLeftHandLayout
        }


        // In the transform branch the value label goes to the left edge and the list to the right;
        // the else branch mirrors this.
        if (shouldRunTransform) {
            // Rules change only on RelativeLayout params. Reassigning layoutParams makes the view
            // lay out again with the new rule, and the opposite rule is removed so both edges are
            // never set together.
            activeItemValue.layoutParams?.apply {
                (this as? RelativeLayout.LayoutParams)?.apply {
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
                    removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
                activeItemValue.layoutParams = this
            }
            linearLayoutContainer.layoutParams?.apply {
                (this as? RelativeLayout.LayoutParams)?.apply {
                    removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                }
                linearLayoutContainer.layoutParams = this
            }
        } else {
            activeItemValue.layoutParams?.apply {
                (this as? RelativeLayout.LayoutParams)?.apply {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                    removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
                activeItemValue.layoutParams = this
            }
            linearLayoutContainer.layoutParams?.apply {
                (this as? RelativeLayout.LayoutParams)?.apply {
                    removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
                }
                linearLayoutContainer.layoutParams = this
            }
        }
    }

    /**
     * Release runs prepare again, so it re-applies prepare's layout rather than tearing anything
     * down.
     */
    override fun release() {
        prepare()
    }

    override fun refreshVisibility() {

    }

    fun updateActiveItemValue(){
        selectedParam?.apply {
            // The value is minValue plus ratio() of the range: min -2, max 2 and ratio 0.75 give
            // 1.0, which toLinearFunction turns into the label text. The text is set and logged
            // only when it differs from what is shown.
            val result = toLinearFunction((maxValue - minValue) * ratio() + minValue)
            if (result != activeItemValue.text){
                val msg = "updateActiveItemValue, 激活项为：${this.unit} value: ${(maxValue - minValue) * ratio() + minValue}, text: ${result}"
                c_2.a_4.C(3, t6_2.m(t6_2.p(logTag, "tag", msg, "msg", logTag), " - ", msg))
                activeItemValue.text = result
            }
        }

    }


    /**
     * 如果设备锁定为横屏即 landscape-left 时，则该 view 应向右滑动
     * 反之亦然
     */
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // Uses the same rotation mapping as prepare, so both agree. ROTATION_90 (1) gives ToRight,
        // which matches prepare's transform, ROTATION_270 (3) gives ToLeft, and 0 or 2 follow
        // handedness. Any other value falls back to ToRight.
        val orientationLock = AppUtil.orientationLock
        val currentRotation = if (orientationLock == 1) {
            0
        } else if (orientationLock == 2) {
            1
        } else {
            AppUtil.deviceRotation
        }
        when(currentRotation){
            Surface.ROTATION_90 -> {
                return SwipeDirection.ToRight
            }
            Surface.ROTATION_270 -> {
                return SwipeDirection.ToLeft
            }
            Surface.ROTATION_180, Surface.ROTATION_0 ->{
                return if (CameraConfig.isLeftHandLayout){
                    SwipeDirection.ToLeft
                }else{
                    SwipeDirection.ToRight
                }
            }else->{
                return SwipeDirection.ToRight
            }
        }
    }


    fun alignActiveItem(view: TextView){

        //调整 activeItemValue
        val activeItemValueRect = activeItemValue.getVisibleRect()
        val selectedParamRect = view.getVisibleRect()
        val linearLayoutContainerRect = linearLayoutContainer.getVisibleRect()

        // Centers the label on the item, measured from the container top: item top 100, container
        // top 40, item height 46 and label height 30 give 60 + 23 - 15 = 68.
        val yOffset = (selectedParamRect.top - linearLayoutContainerRect.top) + (selectedParamRect.height() / 2) - (activeItemValueRect.height() / 2)
        activeItemValue.translationY = yOffset.toFloat()
    }
    fun updateSelectState2(){
        val msg = "updateSelectState, activeParamKey: ${UnitStore.currentUnit}"
        c_2.a_4.C(3, t6_2.m(t6_2.p(logTag, "tag", msg, "msg", logTag), " - ", msg))
        // 找出当前选中的 DegreeInfo
        selectedParam = paramList.find { it.unit == UnitStore.currentUnit }

        //更新 linearLayoutContainer 中的状态
        linearLayoutContainer.let { linearLayout ->
            for (i in 0 until linearLayout.childCount) {
                val view = linearLayout.getChildAt(i)

                // 更新文字颜色
                val tag = view.tag as? ParamKey
                // Children that are not TextViews, or whose tag is not a ParamKey, are skipped.
                val textView = view as? TextView

                if (textView == null || tag == null){
                    continue
                }
                if (UnitStore.currentUnit == tag){
                    textView.setTextColor(0xFFFFd600.toInt())
                    TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(0xFFFFd600.toInt()))
                }else{
                    textView.setTextColor(Color.WHITE)
                    TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(Color.WHITE))
                }

                // Only the active item moves the label. updateActiveItemValue runs again after the
                // loop, so the text refreshes even when no child matches.
                if (UnitStore.currentUnit == tag){
                    alignActiveItem(textView)
                    updateActiveItemValue()
                }
            }
        }
        updateActiveItemValue()
    }

    fun updateZoomView(){
        c_2.a_4.C(3, t6_2.i(logTag, "tag", " - updateZoomView"))
        // 获取相机控制器实例
        val cameraController = CameraController2.instance ?: return
        var zoomView: TextView? = null
        try {
            // first throws when no child is tagged Zoom; the error is logged and zoomView stays
            // null, so the label is left alone.
            zoomView = linearLayoutContainer.children
                .first { view ->
                    view.tag == ParamKey.Zoom
                } as? TextView
        } catch (e: Throwable) {
            val msg = "updateZoomView, error: ${e.message}"
            c_2.a_4.C(4, StringUtils.concat(logTag, " - ", msg))
        }
        if (zoomView != null) {
            // For the front camera, zoom ends as the last ratio in list order that does not exceed
            // zoomBase, or 1 if none does: ratios 0.6, 1, 2 with zoomBase 1.5 give 1. Any other
            // camera always shows 1X.
            if (cameraController.isFrontCamera){
                val cameraList: List<CameraInfo> = cameraController.getCameraCharacteristicsHelper().cameraInfos
                val zoomBase = cameraController.zoomBase
                var zoom = 1f
                cameraList.forEach { cameraInfo ->
                    val _zoom = cameraInfo.zoomRatio
                    if (zoomBase >= _zoom) {
                        zoom = _zoom
                    }
                    c_2.a_4.C(3, StringUtils.concat(logTag, " - ", "updateZoomView $cameraInfo"))
                }

                // Truncates to one decimal rather than rounding, then drops a trailing .0: 0.67
                // becomes 0.6X and 2.0 becomes 2X.
                val result = String.format(Locale.ROOT, "%.1f", (zoom * 10).toInt() / 10f)
                val finalResult = if (result.endsWith(".0")) result.replace(".0", "") else result
                zoomView.setText("${finalResult}X")
            }else{
                zoomView.setText("1X")
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null){
            return false
        }
        when(event.action){
            MotionEvent.ACTION_DOWN->{

            }
            MotionEvent.ACTION_UP->{
                // On touch-up, the first child whose visible rect contains the event's raw point
                // is clicked. The event still goes to the superclass, whose result is returned.
                val rawPoint = ImageViewUtils.getRawPoint(event)
                linearLayoutContainer.children.find {
                    AppUtils.containsPoint(it.getVisibleRect(), rawPoint)
                }?.apply {
                    callOnClick()
                }
            }
        }

        return super.onTouchEvent(event)
    }

    fun setParamList(list: List<DegreeInfo>) {
        list.size

        // Old items are removed first, so calling this again replaces the bar instead of appending
        // to it.
        linearLayoutContainer.removeAllViews()
        paramList = list // 保存原始列表
        var activeItemView: TextView? = null

        // 创建并添加视图
        list.forEach { param ->
            // 创建视图
            val textView = TextView(context).apply {
                // The tag holds the unit that the selection, zoom and UnitStore comparisons match
                // against.
                setTag(param.unit)
                // A non-zero digits is used as the start drawable resource and the item shows no
                // text; a zero value shows subtitle instead.
                if (param.digits != 0) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(param.digits, 0, 0, 0)
                    setPadding(DisplayHelper.dpToPxInt(3), DisplayHelper.dpToPxInt(6), 0, DisplayHelper.dpToPxInt(6))
                } else {
                    text = param.subtitle
                    setPadding(0, DisplayHelper.dpToPxInt(6), 0, DisplayHelper.dpToPxInt(6))
                }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)

                // The last param matching the current unit wins. If none match, selectedParam
                // keeps its earlier value and activeItemView stays null.
                if (UnitStore.currentUnit == param.unit){
                    selectedParam = param
                    activeItemView = this
                }

                // 初始化时设置选中状态的文本颜色
                if (UnitStore.currentUnit == param.unit) {
                    setTextColor(0xFFFFd600.toInt())
                    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(0xFFFFd600.toInt()))
                } else {
                    setTextColor(Color.WHITE)
                    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(Color.WHITE))
                }

                gravity = Gravity.CENTER
                setOnClickListener(b_2(8, param, this@CameraParamBarView))
            }

            // 设置布局参数
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayHelper.dpToPxInt(23)
            ).apply {
                // Items flagged reversed get a 12 dp gap above them; every item is 23 dp tall and
                // spans the container width.
                if (param.reversed) topMargin = DisplayHelper.dpToPxInt(12)
            }
            textView.layoutParams = params

            // 添加到容器
            linearLayoutContainer.addView(textView, textView.layoutParams)
        }

        // The previous layout listener is removed before the new one is added, so only one watches
        // the container; it receives the active item view, which may be null.
        barLayoutListener?.let { linearLayoutContainer.removeOnLayoutChangeListener(it) }
        barLayoutListener = BarLayoutListener(activeItemView, this).also { linearLayoutContainer.addOnLayoutChangeListener(it) }
        // Runs last so the newly built Zoom item gets its text.
        updateZoomView()
    }

    /** After the wheel's auto button: the active value changed. */
    fun refreshAuto() = updateActiveItemValue()

    /** After another param was selected on the wheel. */
    fun refreshSelected() = updateSelectState2()

    fun refreshSelection() = updateSelectState2()

    /** After the zoom changed on the wheel. */
    fun refreshZoom() = updateZoomView()
}
