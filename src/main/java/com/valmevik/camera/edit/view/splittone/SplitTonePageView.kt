/*
 * Hosts a split-tone editing page in which two hue/saturation pies, one for shadows and one for
 * highlights, sit side by side in a horizontal scroll view, and the pie nearer the viewport centre
 * becomes the active tab. setData loads a SplitToneData into a working copy that drives both pies.
 * updateControls then mirrors the active tab's hue, saturation and brightness into the colour
 * indicator, the labels and the balance bar. prepare sizes padding and the gap between pies so
 * either one can be centred, and onLayout reruns it once real widths exist. The companion's
 * handleTouchEvent splits touches between dragging a control point, long-press, tap-to-set and a
 * snap after release, while handleScroll turns a scroll offset into a tab and tab-slider progress.
 */
package com.valmevik.camera.edit.view.splittone

import app.ui.action.ColorJitterRecyclerListener
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import view.bitmap.ImageViewUtils
import app.bridge2.MultiDelegate
import app.camera.layout2.CameraLayoutFunction
import capture.CaptureModeType
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.VLSeekBar
import com.valmevik.camera.edit.view.setListener
import app.util6.AppUtils
import app.photoedit.ui.DimensionConstants
import app.editor.EditorUtils
import app.frame.SplitToneData
import geometry.GeometryUtils
import app.imagepicker.EffectTouchListener
import imageutil.ImageUtils
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import app.camera.layout.ClickHandler
import app.camera.layout.ConstraintLayoutBlock
import app.math.MathUtils as MediaUtils
import app.photoedit.LayoutConfigurator
import app.platform.MultiTypeDispatcher
import app.ui.action.ActionClickListener
import toning.ScrollChangeListener
import toning.SplitToneListener
import app.camera.ui.CameraLifecycle
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.viewutil.ViewUtils

/**
 * Implements CameraLifecycle through prepare, release and refreshVisibility; release only reruns
 * prepare, and refreshVisibility does nothing.
 */
class SplitTonePageView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), CameraLifecycle {
    private val logTag = "PhotoEditSplitToneView"

    /**
     * Padding on both ends of the scroll content that lets the first and last tile sit in the
     * viewport centre; derived in prepare.
     */
    private var sidePadding = 0
    /**
     * Right margin of the shadow pie, a fifth of a tile smaller than sidePadding; handleScroll
     * adds it to locate the second tile's centre.
     */
    private var overlapOffset = 0f
    var listener: SplitToneListener? = null
    /**
     * 0 for shadow and highlightTab for highlight; updateControls treats every non-zero value as
     * highlight.
     */
    private var selectedTab = 0
    /**
     * Time of the last DOWN not claimed by a control point, used on UP to tell a tap from a drag.
     */
    private var downTime = 0L
    /**
     * Working copy that every control reads its hue, saturation and brightness from.
     */
    private val params: SplitToneData = SplitToneData()
    /**
     * Snapshot of what setData last received.
     */
    private val originalParams: SplitToneData = SplitToneData()
    /**
     * Read on each updateControls to show (true) or remove (GONE) close and ok, and passed to
     * setupResetButton in prepare.
     */
    var buttonsVisible = false

    // Width of one color pie tile; still 0 during the first prepare() call
    var tileWidth = 0

    // === Views ===
    private val closeButton: View by AppUtils.viewFlowLatest(R.id.closeButton, this)
    private val okButton: View by AppUtils.viewFlowLatest(R.id.okButton, this)
    private val scrollView: HorizontalScrollView by AppUtils.viewFlowLatest(R.id.scrollView, this)

    private val scrollViewContent: LinearLayout by AppUtils.viewFlowLatest(R.id.scrollViewContent, this)
    private val shadowColorCircle: SplitToneColorPieView by AppUtils.viewFlowLatest(R.id.shadowColorCircle, this)
    private val highlightColorCircle: SplitToneColorPieView by AppUtils.viewFlowLatest(R.id.highlightColorCircle, this)
    private val colorIndicatorView: View by AppUtils.viewFlowLatest(R.id.colorIndicatorRoundRect, this)

    private val balanceSeekBar: VLSeekBar by AppUtils.viewFlowLatest(R.id.balanceSeekBar, this)
    private val hueValueText: TextView by AppUtils.viewFlowLatest(R.id.hueValueText, this)
    private val satValueText: TextView by AppUtils.viewFlowLatest(R.id.satValueText, this)
    private val resetButton: View by AppUtils.viewFlowLatest(R.id.resetButton, this)
    private val seekbarContainer: View by AppUtils.viewFlowLatest(R.id.seekbarContainer, this)
    val slideTextTabView: SlideTextTabView by AppUtils.viewFlowLatest(R.id.slideTextTabView, this)
    /**
     * True while the shadow pie is nearer the viewport centre, as last set by handleScroll;
     * snapScroll reads it to choose where to settle.
     */
    private var snapToFirst = false
    /**
     * One tracker for the view's lifetime; handleTouchEvent clears it on each DOWN so velocities
     * never mix samples from two gestures.
     */
    private val velocityTracker = VelocityTracker.obtain()

    init {
        setOnClickListener(ClickHandler(3))
        // The view properties above are resolved from ids inside this layout, so inflation runs
        // before any of them is read.
        LayoutInflater.from(context).inflate(R.layout.photo_edit_split_tone_view, this)
        setBackgroundColor(backgroundColor)
        slideTextTabView.setData(
            AppUtils.newArrayList(
                ViewUtils.getString2(R.string.shadow),
                ViewUtils.getString2(R.string.highlight)
            )
        )
        highlightColorCircle.setListener(ColorJitterRecyclerListener(20, this))
        shadowColorCircle.setListener(MultiDelegate(19, this))

        scrollView.setHorizontalScrollBarEnabled(false)
        scrollView.setSmoothScrollingEnabled(true)
        scrollView.setOnScrollChangeListener(ScrollChangeListener(this))
        scrollView.setOnTouchListener(EffectTouchListener(this, 3))
        // Initial indicator colour; updateControls replaces it with the active pie's colour.
        setColorIndicatorColor(-0x1)

        VLSeekBar.resetColors(balanceSeekBar)
        // 0.5 is also the brightness that updateControls counts as untouched when deciding whether
        // to show reset.
        balanceSeekBar.setProgress(0.5f)
        balanceSeekBar.setListener(MultiTypeDispatcher(16, this))
        resetButton.setOnClickListener(ActionClickListener(this, 0))
        closeButton.setOnClickListener(ActionClickListener(this, 1))
        okButton.setOnClickListener(ActionClickListener(this, 2))
        // This first prepare runs with tileWidth 0 and buttonsVisible false, so its padding is
        // provisional; onLayout reruns it with the 200 dp tile once the scroll view is measured.
        prepare()
        buttonsVisible = true
        tileWidth = DisplayHelper.dpToPxInt(200)
        // Matches scroll offset 0, where the first tile is centred.
        snapToFirst = true
    }

    /**
     * Centres one tile in the viewport: with a 1080 px viewport and 600 px tiles, sidePadding is
     * (1080 - 600) / 2 = 240 and overlapOffset is 240 - 120 = 120. If the content holds just the
     * two tiles, it spans 1800 px and scrolls at most 720. When sidePadding is under a fifth of
     * tileWidth, overlapOffset and the margin set below turn negative.
     */
    override fun prepare() {
        val availableWidth = scrollView.getMeasuredWidth()

        sidePadding = (availableWidth - tileWidth) / 2
        overlapOffset = sidePadding - tileWidth * 0.2f

        scrollViewContent.setPadding(sidePadding, 0, sidePadding, 0)
        val iconSize = DimensionConstants.ICON_SIZE

        EditorUtils.setupCloseButton(closeButton)
        EditorUtils.setupOkButton(okButton)
        EditorUtils.setupResetButton(resetButton, this.buttonsVisible)
        ViewUtils.updateLayoutParams(colorIndicatorView, true, LayoutConfigurator(17))
        ViewUtils.updateLayoutParams(
            scrollView,
            true,
            CameraLayoutFunction(2, this)
        )
        ViewUtils.updateLayoutParams(seekbarContainer, true, ConstraintLayoutBlock(10))
        ViewUtils.updateLayoutParams(slideTextTabView, true, ConstraintLayoutBlock(11))
        // This margin puts the two tile centres tileWidth + overlapOffset apart, the spacing
        // handleScroll assumes.
        val p = shadowColorCircle.layoutParams as LinearLayout.LayoutParams
        p.rightMargin = overlapOffset.toInt()
        shadowColorCircle.setLayoutParams(p)
    }

    override fun release() {
        prepare()
    }

    override fun refreshVisibility() {
    }

    /** The selected tab (0 shadow, [TAB_HIGHLIGHT] highlight), as the balance bar's listener reads it. */
    val currentTab: Int get() = selectedTab

    /** The params being edited, as the balance bar's listener reads them. */
    val currentParams: SplitToneData get() = params

    /** updateControls under the name the balance bar's listener calls. */
    fun refreshViews() = updateControls()

    /**
     * handleScroll calls this on each scroll change, so the bar and labels follow the centred pie.
     * Only 0 and highlightTab trigger a refresh; any other value is stored but then shown as
     * highlight by the next updateControls.
     */
    fun selectTab(targetTab: Int) {
        selectedTab = targetTab
        if (targetTab == highlightTab) //highlight
        {
            balanceSeekBar.setProgress(this.params.highlightBrightness)
            updateControls()
        } else if (targetTab == 0) // shadow
        {
            balanceSeekBar.setProgress(this.params.shadowBrightness)
            updateControls()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // A layout change can change the scroll view's measured width, so prepare reruns to
        // re-centre the tiles.
        if (changed) {
            prepare()
        }
    }

    /**
     * Only logs the measured width after normal measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val msg = "onMeasure width: " + this.getMeasuredWidth()
        com.bumptech.glide.c_2.a_4.C(3, "$logTag - $msg")
    }

    /**
     * Pushes params into both pies, then fills the indicator, labels and balance bar from the
     * active tab. Hue is stored as a fraction, and the pie angle runs the other way: hue 0.25 sets
     * angle 270, and the label shows 360 - 270 = 90°. The label truncates the angle it reads back,
     * and a saturation of 0.4 shows as 40.
     */
    fun updateControls() {
        highlightColorCircle.setHueAngle(360f - params.highlightHue * 360f)
        highlightColorCircle.setSaturate(params.highlightSaturation)
        shadowColorCircle.setHueAngle(360f - params.shadowHue * 360f)
        shadowColorCircle.setSaturate(params.shadowSaturation)
        if (selectedTab == 0) {
            setColorIndicatorColor(shadowColorCircle.getCurrentSelectedColor())
            val shadowHueAngle = (360 - shadowColorCircle.getHueAngle().toInt())
            hueValueText.setText(shadowHueAngle.toString() + "°")
            satValueText.setText((shadowColorCircle.getSaturate() * 100).toInt().toString())
            balanceSeekBar.setProgress(this.params.shadowBrightness)
        } else {
            setColorIndicatorColor(highlightColorCircle.getCurrentSelectedColor())
            val highlightHueAngle = (360 - highlightColorCircle.getHueAngle().toInt())
            hueValueText.setText(highlightHueAngle.toString() + "°")
            satValueText.setText((highlightColorCircle.getSaturate() * 100).toInt().toString())
            balanceSeekBar.setProgress(params.highlightBrightness)
        }
        // Reset is hidden only when both sections hold exactly hue 0, saturation 0 and brightness
        // 0.5; the floats are compared exactly, so 0.5000001 already shows it.
        if ((params.highlightHue == 0.0f && params.highlightBrightness == 0.5f && params.highlightSaturation == 0.0f) // update button visibility
            && (params.shadowHue == 0.0f && params.shadowSaturation == 0.0f && params.shadowBrightness == 0.5f)
        ) resetButton.setVisibility(INVISIBLE)
        else resetButton.setVisibility(VISIBLE)
        if (buttonsVisible) {
            closeButton.setVisibility(VISIBLE)
            okButton.setVisibility(VISIBLE)
        } else {
            closeButton.setVisibility(GONE)
            okButton.setVisibility(GONE)
        }
    }

    /**
     * Both copies take the data, then the pies get their angle and saturation, and updateControls
     * refreshes the remaining controls from params.
     */
    fun setData(data: SplitToneData) {
        params.copyFrom(data)
        originalParams.copyFrom(data)
        // Write hue and saturation straight into the pies, then redraw
        shadowColorCircle.currentHueAngle = 360.0f - params.shadowHue * 360.0f
        shadowColorCircle.currentSaturate = params.shadowSaturation
        shadowColorCircle.invalidate()
        highlightColorCircle.currentHueAngle = 360.0f - params.highlightHue * 360.0f
        highlightColorCircle.currentSaturate = params.highlightSaturation
        highlightColorCircle.invalidate()
        updateControls()
    }

    fun setMaskEnable(enable: Boolean) {
        balanceSeekBar.setHighlighted(enable, true)
    }

    /**
     * Builds a fresh drawable on each call, with 4 dp corners filled with the given colour.
     */
    private fun setColorIndicatorColor(color: Int) {
        val shape = GradientDrawable()
        shape.setCornerRadius(DisplayHelper.dpToPxInt(4).toFloat())
        shape.setColor(color)
        colorIndicatorView.setBackground(shape)
    }

    /**
     * Set when a DOWN lands on a pie's control point; while it is set, handleTouchEvent forwards
     * every event to touchedChild.
     */
    private var isChildTouched = false
    private var touchedChild: View? = null
    /**
     * Point of the last unclaimed DOWN as getRawPoint reports it; MOVE and UP measure their
     * distance from it.
     */
    private var downPoint = PointF()
    /**
     * In pixels per second, matching computeCurrentVelocity(1000) in handleTouchEvent.
     */
    private val flingVelocityThreshold = 1000.0f
    /**
     * Carries a down point and a target pie; handleTouchEvent posts it and removes it.
     */
    private val longPressRunnable = CaptureModeType(this)

    /**
     * The helpers take the page as a parameter and reach its private state, which a companion
     * object of the class may do.
     */
    companion object {
        // Background color of the page
        const val backgroundColor = -0xe2e2e3

        /** The page background, for the other advanced pages (HSL) that match it. */
        @JvmStatic
        fun getBackgroundColor(): Int = backgroundColor

        // Tab index of the highlight section
        private const val highlightTab = 1

        /** The highlight tab's index, for the balance bar's listener. */
        const val TAB_HIGHLIGHT = highlightTab

        // Chooses the tab by which tile centre lies nearer the viewport centre, in content
        // coordinates. With the prepare example (viewport 1080, sidePadding 240, tile 600, offset
        // 120), the centres are 540 and 1260. At scrollX 0 the distances are 0 and 720, giving
        // shadow and progress 0. At scrollX 720 they are 720 and 0, giving highlight and progress
        // 1.
        fun handleScroll(
            view: SplitTonePageView,
            scrollX: Int
        ) {
            val tag = view.logTag

            val sw = view.scrollView
            val center = sw.getMeasuredWidth() / 2f + scrollX
            val sp = view.sidePadding
            val tw = view.tileWidth
            val leftCenter = sp + tw / 2f
            val rightCenter = sp + tw + view.overlapOffset + tw / 2f


            val d1 = abs(leftCenter - center)
            val d2 = abs(rightCenter - center)

            // 切换 tab
            if (d1 < d2) {
                view.snapToFirst = true
                com.bumptech.glide.c_2.a_4.C(3, "$tag - onScroll onScroll 0")

                view.selectTab(0)
            } else {
                // Also reached on a tie: at scrollX 360 both distances are 360, so highlight wins
                // and progress is 0.5.
                view.snapToFirst = false
                com.bumptech.glide.c_2.a_4.C(3, "$tag - onScroll onScroll 1")

                view.selectTab(1)

            }

            // 限制区间
            val raw = d1 / (d2 + d1)
            // d1 / (d1 + d2) moves from 0 on the first centre to 1 on the second, driving the tab
            // slider between its two labels.
            val progress = MediaUtils.clamp01(raw)

            view.slideTextTabView.setProgress(progress)

            "onScroll $progress".let { line ->
                com.bumptech.glide.c_2.a_4.C(3, "$tag - $line")
            }
        }

        // First feeds the velocity tracker, then routes the event. Returns true only while a
        // control point is being dragged or when a DOWN lands on one; every other event returns
        // false.
        fun handleTouchEvent(
            view: SplitTonePageView,
            event: MotionEvent
        ): Boolean {
            AppUtil.logDebug(
                view.logTag,
                "scrollView.onTouchEvent, ${ImageViewUtils.describeEvent(event)}"
            )
            // Stays 0 except on UP, the only action whose velocity snapScroll receives.
            val velocityX = Ref.FloatRef()

            // --- 计算速度 ---
            when (event.getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    view.velocityTracker.clear()

                    view.velocityTracker.addMovement(event)

                }

                MotionEvent.ACTION_MOVE -> view.velocityTracker.addMovement(event)
                MotionEvent.ACTION_UP -> {
                    view.velocityTracker.addMovement(event)
                    // A unit of 1000 gives pixels per second, the scale of flingVelocityThreshold.
                    view.velocityTracker.computeCurrentVelocity(1000)
                    velocityX.element = view.velocityTracker.xVelocity
                }
            }



            // Once a DOWN lands on a pie's control point, every later event goes to that pie until
            // UP or CANCEL. Returning true stops the scroll view from scrolling meanwhile.
            if (view.isChildTouched) {
                view.touchedChild?.onTouchEvent(event)
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.isChildTouched = false
                    view.touchedChild = null
                    // The pending long press is dropped as the drag ends. An UP taken here returns
                    // before the snap below, so the scroll stays where it is.
                    view.removeCallbacks(view.longPressRunnable)
                }
                AppUtil.logDebug(
                    view.logTag,
                    "scrollView.onTouchEvent, 正在touch子view，return true"
                )
                return true
            }

            AppUtil.logDebug(view.logTag, "scrollView.onTouchEvent, 没有touch控制点")
            when (event.getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    view.downTime = System.currentTimeMillis()
                    view.downPoint = ImageViewUtils.getRawPoint(event)
                    // The highlight control point is checked first, so where both pies' points
                    // overlap, the highlight pie takes the drag.
                    if (view.highlightColorCircle.isTouchingControlPoint(
                            ImageViewUtils.getRawPoint(
                                event
                            )
                        )
                    ) {
                        view.isChildTouched = true
                        view.touchedChild = view.highlightColorCircle
                        view.highlightColorCircle.animateCircleRatio()
                        AppUtil.logDebug(
                            view.logTag,
                            "scrollView.onTouchEvent, down 到了 highlightColorCircle, return true"
                        )
                        return true
                    }

                    if (view.shadowColorCircle.isTouchingControlPoint(ImageViewUtils.getRawPoint(event))) {
                        view.isChildTouched = true
                        view.touchedChild = view.shadowColorCircle
                        view.shadowColorCircle.animateCircleRatio()
                        AppUtil.logDebug(
                            view.logTag,
                            "scrollView.onTouchEvent, down 到了 shadowColorCircle, return true"
                        )
                        return true
                    }

                    // A DOWN inside a pie's visible rect but off its control point arms the long
                    // press instead, again checking highlight first.
                    val highlightRect = GeometryUtils.containsPoint(
                        ViewUtils.getVisibleRect(view.highlightColorCircle),
                        view.downPoint
                    )
                    if (highlightRect) {
                        view.longPressRunnable.downPoint = view.downPoint
                        view.longPressRunnable.target = view.highlightColorCircle
                        // Fires after 300 ms unless a 50 px move, an UP or a finished
                        // control-point drag removes it first.
                        view.postDelayed(view.longPressRunnable, 300L)
                    } else {
                        val shadowRect = GeometryUtils.containsPoint(
                            ViewUtils.getVisibleRect(view.shadowColorCircle),
                            view.downPoint
                        )
                        if (shadowRect) {
                            view.longPressRunnable.downPoint = view.downPoint
                            view.longPressRunnable.target = view.shadowColorCircle
                            view.postDelayed(
                                view.longPressRunnable,
                                300L
                            )
                        }
                    }
                    AppUtil.logDebug(
                        view.logTag,
                        "scrollView.onTouchEvent, 啥都没点到，false"
                    )
                }

                MotionEvent.ACTION_MOVE -> {
                    val moveDist = ImageUtils.distance(
                        ImageViewUtils.getRawPoint(
                            event
                        ), view.downPoint
                    )
                    // More than 50 px of travel counts as a drag or scroll, not a hold.
                    if (moveDist > 50f) {
                        view.removeCallbacks(view.longPressRunnable)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val end = System.currentTimeMillis()

                    // A tap lasts under 120 ms and moves under 10 px between DOWN and UP; 90 ms
                    // and 6 px is a tap, while 150 ms or 12 px is not.
                    val isClick = (end - view.downTime < 120)
                            && (ImageUtils.distance(
                        ImageViewUtils.getRawPoint(
                            event
                        ), view.downPoint
                    ) < 10f)

                    if (isClick) {
                        val touchPoint = ImageViewUtils.getRawPoint(event)
                        // A tap moves the control point of whichever pie's visible rect contains
                        // it, highlight first; a tap outside both does nothing.
                        if (GeometryUtils.containsPoint(
                                ViewUtils.getVisibleRect(view.highlightColorCircle),
                                touchPoint
                            )
                        ) {
                            view.highlightColorCircle?.setControlPointByTouchPoint(
                                ImageViewUtils.getRawPoint(
                                    event
                                )
                            )
                        } else if (GeometryUtils.containsPoint(
                                ViewUtils.getVisibleRect(view.shadowColorCircle),
                                touchPoint
                            )
                        ) {
                            view.shadowColorCircle?.setControlPointByTouchPoint(
                                ImageViewUtils.getRawPoint(
                                    event
                                )
                            )
                        }
                    }
                    // Removed on every UP, tap or not, so a hold released early never fires.
                    view.removeCallbacks(view.longPressRunnable)

                    // Posted so the snap runs after this event has finished dispatching; velocityX
                    // carries the UP velocity into it.
                    view.post { snapScroll(view, velocityX) }
                }

                else -> {
                    AppUtil.logDebug(view.logTag, "scrollView.onTouchEvent, else，false")
                }
            }
            return false
        }

        // Settles on one tile from the side handleScroll last chose and the UP velocity. A
        // leftward fling beyond 1000 px/s moves from the first tile to the second, and a rightward
        // one moves back. Anything slower returns to the side already chosen. smoothScrollTo
        // clamps 2000 to the maximum scroll, 720 in the prepare example.
        fun snapScroll(view: SplitTonePageView, velocityX: Ref.FloatRef) {
            if (view.snapToFirst) {
                // A negative X velocity means the finger moved left, which carries the content
                // toward the second tile.
                if (velocityX.element < -view.flingVelocityThreshold) {
                    // fling 到右侧 → 跳到第二个
                    view.scrollView.smoothScrollTo(2000, 0)
                } else {
                    // 否则回到第一个
                    view.scrollView.smoothScrollTo(0, 0)
                }
            } else {
                if (velocityX.element > view.flingVelocityThreshold) {
                    // fling 到左侧 → 跳到第一个
                    view.scrollView.smoothScrollTo(0, 0)
                } else {
                    // 否则左向 snap 回第二个
                    view.scrollView.smoothScrollTo(2000, 0)
                }
            }
        }
    }
}
