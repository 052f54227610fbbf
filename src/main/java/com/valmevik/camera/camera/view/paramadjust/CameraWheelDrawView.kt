/*
 * Draws a round parameter dial in the largest square centred in the view. It draws a translucent
 * disc, a two-colour arc starting at the value-0 angle, tick marks at both ends and at each item,
 * and finer ticks between them. Each item can add value text, a title dot, a sub-label and an icon
 * bitmap. A yellow triangle and the current value and title sit at the wheel's left edge, or at
 * its right edge when mirrored. Every draw first recomputes wheelRect, which all later geometry
 * reads, and refills two outputs for other code: hit rectangles for titles and icons, and the
 * sorted angles of every drawn tick.
 */
package com.valmevik.camera.camera.view.paramadjust

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.minus
import androidx.core.graphics.plus
import canvasutil.drawTextWithBackground
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.q1_2
import dimension.dpToPx
import dimension.dpToPxFloat
import dimension.dpToPxInt
import geometry.centerPoint
import mathutil.blendColor
import mathutil.clamp01
import mathutil.mapRange
import kotlin.Pair as Pair2
import geometry.scale
import app.viewutil.ViewUtils
import app.camera.paramadjust.DegreeInfo
import app.camera.paramadjust.DegreePoint
import app.camera.paramadjust.DisplayMode
import app.camera.paramadjust.ParamConfig
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.round
import kotlin.math.sin

/**
 * Each drawing step shares the one Paint, so each step sets its own style, colour, width, text
 * size and shader before it draws.
 */
class CameraWheelDrawView : View {
    val TAG = "CameraWheelDrawView"

    /**
     * When true, the arc is drawn under a half turn of the canvas, and value text and sub-labels
     * are shifted left by their measured width. The pointer and side labels move to the wheel's
     * right edge.
     */
    var mirror = false
    var paint = Paint()
    /**
     * Replaced at the start of every draw by the largest square centred in the view, so it stays
     * empty until the first draw.
     */
    var wheelRect = RectF()
    var data = DegreeInfo()
    val defaultColor = Color.WHITE
    val lineColor = Color.argb(0.4f, 1f, 1f, 1f)
    val textColor = Color.argb(0.9f, 1f, 1f, 1f)
    val labelColor = Color.argb(0.4f, 1f, 1f, 1f)
    val highlightColor = Color.argb(0.5f, 1f, 1f, 1f)
    /**
     * Filled during draw with the end, item and subdivision tick angles. At the end of draw it is
     * sorted, thinned and replaced by a new list object, so a reference taken before that still
     * points to the old list.
     */
    var keyDegreeAngleList = mutableListOf<Float>()
    /**
     * drawDegreeLine and the title-dot code each declare a local of the same name that hides this
     * property.
     */
    private val radius: Float
        get() = wheelRect.width() / 2
    val tickLength = 10f.dpToPx().toFloat()
    val tickWidth = 0.8f.dpToPx().toFloat()
    /**
     * Target gap in degrees between subdivision ticks, not in pixels.
     */
    val tickSpacing = 4f

    // 刻度线起点与圆周的间距
    val innerOffset = 2f.dpToPx().toFloat()

    // 主刻度线长度和宽度
    val mainTickLength = 14f.dpToPx().toFloat()
    /**
     * Item ticks use these values, so they reach further inward and are thicker than the end and
     * subdivision ticks, which use tickLength and tickWidth.
     */
    val mainTickWidth = 0.9f.dpToPx().toFloat()

    /**
     * Radius of the filled dot drawn for each item whose showTitle is set.
     */
    val dotRadius = 1.2f.dpToPx().toFloat()

    // 与刻度文字间距，与刻度图标间距
    val textGap = 5f.dpToPx().toFloat()
    val iconGap = 5f.dpToPx().toFloat()

    /**
     * Also sets the vertical nudges of value text, title dots and sub-labels (0.2, 0.25 and 0.3 of
     * it), even when paint.textSize has been changed.
     */
    val textSize = 9f.dpToPx().toFloat()
    val subTextSize = 8f.dpToPx().toFloat()
    /**
     * Cleared and refilled on each draw. It gets a 30dp square around each title dot and the 20dp
     * rectangle of each icon, both shifted by the visible rect's top-left. An item with both a
     * title and an icon appears twice.
     */
    var imageRectAndMainDegreeInfoPairs: MutableList<Pair2<RectF, ParamConfig>> = mutableListOf()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Wheel centre in global coordinates. Example, not mirrored: visible rect left 100 and top 50,
     * wheelRect left 20, top 0, width 200 gives (100 + 20 + 100, 50 + 0 + 100) = (220, 150).
     */
    val drawWheelViewCenter: PointF
        get() {
            val rect = Rect()
            // The global visible rect is used, so if the view is clipped its left, top and right
            // edges are those of the visible part.
            getGlobalVisibleRect(rect)
            // The mirrored centre is measured from the visible right edge using the wheel's
            // distance from the view's right edge.
            return if (mirror) {
                PointF(
                    rect.right - (width - wheelRect.right) - wheelRect.width() / 2,
                    rect.top + wheelRect.top + wheelRect.height() / 2
                )
            } else {
                PointF(
                    rect.left + wheelRect.left + wheelRect.width() / 2,
                    rect.top + wheelRect.top + wheelRect.height() / 2
                )
            }
        }

    /**
     * 画其中一条线，与wheelRect中心点为参考点
     * @param outset 以圆周为起点，向内移动多少距离
     */
    fun drawDegreeLine(
        canvas: Canvas,
        outset: Float,
        stroke: Float,
        degree: Float,
        color: Int
    ) {
        // A NaN or infinite angle draws nothing. The message goes to c_2.a_4.C and the method
        // returns before touching the paint.
        if (degree.isNaN() || degree.isInfinite()) {
            "drawDegreeLine, angle: $degree 无法绘制！".let {
                "${TAG} - " + it
            }.also {
                c_2.a_4.C(3, it)
            }
            return
        }
        // The segment lies on the ray at the given angle, from radius − innerOffset out from the
        // centre to radius − outset. Example: radius 100px, innerOffset 4px and outset 20px run
        // from 96px to 80px along the ray.
        val center = PointF(wheelRect.centerX(), wheelRect.centerY())
        val radius = wheelRect.width() / 2
        val unitVector = degree.angleToUnitVector()
        val innerV2 = scale(radius - innerOffset, unitVector)
        val startPoint = center + innerV2
        val outerV2 = scale(radius - outset, unitVector)
        val endPoint = center + outerV2
        // The shader is not reset here, so callers must have cleared it, as draw does after the
        // arc.
        paint.strokeWidth = stroke
        paint.color = color
        paint.style = Paint.Style.STROKE
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint)
    }

    override fun draw(canvas: Canvas) {

        super.draw(canvas)
        // Called on every draw. It turns off child clipping on every ancestor ViewGroup, so the
        // side labels drawn outside wheelRect, and possibly outside the view, are not cut off by
        // the parents.
        disableClipChildren(this)

        /* 画圆环背景 */
        paint.isAntiAlias = true
        // 设置填充颜色
        paint.color = Color.argb(0.6f, 0f, 0f, 0f)
        // 设置透明度，范围是 0（完全透明）到 255（完全不透明）
        paint.alpha = 255 / 5 // 对应 20%
        paint.style = Paint.Style.FILL
        // Integer halves are used. Example: width 301 and height 200 give size 200, left (101)/2 =
        // 50 and top 0, so the rect is (50, 0, 250, 200).
        wheelRect = minOf(width, height).let { size ->
            val left = ((width - size) / 2).toFloat()
            val top = ((height - size) / 2).toFloat()
            RectF(left, top, left + size.toFloat(), top + size.toFloat())
        }
        // 绘制圆心在 wheelRect 中间的圆
        canvas.drawCircle(
            /* cx = */ wheelRect.run { width() / 2 + left },
            /* cy = */ wheelRect.run { height() / 2 + top },
            /* radius = */ wheelRect.width() / 2,
            /* paint = */ paint
        )
        // Cleared here so the tick angles gathered below describe only this pass.
        keyDegreeAngleList.clear()
        /* 画圆弧 */
        if ((data.colors?.size ?: 0) > 1) {
            // The arc is drawn only with at least two colours, and only colors[0] and colors[1]
            // are used.
            paint.style = Paint.Style.STROKE
            paint.color = Color.RED
            paint.strokeWidth = 2f.dpToPx().toFloat()
            // Inset by 3dp so the 2dp arc stroke lies inside the disc.
            val mirrorRect = RectF(wheelRect).apply {
                inset(3f.dpToPx().toFloat(), 3f.dpToPx().toFloat())
            }
            // standardStartAngle is the angle of value 0 and degree is the arc's sweep.
            // mirrorStartAngle is the other end: start plus degree, or minus when mirrored, with
            // one +360 if it is negative. Example: mirrored, start 30, degree 60 gives −30, which
            // becomes 330. Results of 360 or more are left as they are.
            val standardStartAngle = data.valueToAngle(0.0, mirror).toFloat()
            val degree = data.angle.toFloat()
            val mirrorStartAngle = (standardStartAngle + degree * if (mirror) -1 else 1).let {
                if (it < 0) it + 360 else it
            }

            if (mirror) {
                canvas.save()
                // Together with the translate this maps (x, y) to (l + r − x, t + b − y) using the
                // wheelRect edges, a half turn about the wheelRect centre. Every mirrored arc angle below
                // is offset by 180 for this.
                canvas.scale(-1f, -1f)
                canvas.translate(-(wheelRect.left + wheelRect.right), -(wheelRect.top + wheelRect.bottom))

                // 安全的位置计算函数
                fun alphaSafe(angle: Float): Float {
                    // Turns a screen angle into a gradient position for the half-turned canvas: a
                    // fraction of the turn moved back by half and wrapped into [0, 1). Example: 30
                    // → 0.083 − 0.5 → 0.583.
                    val position = angle / 360f - 0.5f
                    return if (position < 0) position + 1 else position
                }

                val positions = floatArrayOf(
                    alphaSafe(standardStartAngle),
                    alphaSafe(mirrorStartAngle)
                )
                // The two positions are sorted into ascending order, and the colours are passed in
                // the reverse order of the non-mirrored branch.
                val smallPosition = minOf(positions[0], positions[1])
                val largePosition = maxOf(positions[0], positions[1])

                val colors = data.colors!!

                paint.shader = SweepGradient(
                    mirrorRect.centerX(), mirrorRect.centerY(),
                    intArrayOf(colors[1], colors[0]),
                    floatArrayOf(smallPosition, largePosition)
                )
                // With mirror true here, this is just |degree|.
                val sweep = (degree * if (mirror) -1 else 1).let { abs(it) }

                // In the half-turned canvas the arc runs clockwise from start + 180 − sweep to
                // start + 180, which lands on screen at start − sweep to start. Example: start 30,
                // sweep 60 draws canvas 150..210, which is screen 330..30.
                val adjustStartAngle = standardStartAngle + 180 - sweep

                canvas.drawArc(
                    mirrorRect,
                    adjustStartAngle,
                    sweep,
                    false,
                    paint
                )
                canvas.restore()
            } else {
                // 设置渐变色
                paint.shader = SweepGradient(
                    mirrorRect.centerX(), mirrorRect.centerY(),
                    intArrayOf(data.colors!![0], data.colors!![1]),
                    floatArrayOf(standardStartAngle / 360f, mirrorStartAngle / 360f)
                )
                canvas.drawArc(
                    mirrorRect,
                    standardStartAngle,
                    (degree * if (mirror) -1 else 1),
                    false,
                    paint
                )

            }
            // Cleared so the ticks, dots, text and pointer below use plain colours and not the
            // gradient.
            paint.shader = null // 重要：清除着色器
        }

        /* 起始角度和结束角度, 用于画刻度线 */
        val angleLeft = data.valueToAngle(0.0, mirror).toFloat()
        val angleRight = data.valueToAngle(1.0, mirror).toFloat()

        /*起点终点刻度线*/
        drawDegreeLine(canvas, tickLength, tickWidth, angleLeft, lineColor)
        drawDegreeLine(canvas, tickLength, tickWidth, angleRight, lineColor)

        /*关键刻度线，即关键点(值，角度)*/
        val degreeSet: MutableList<DegreePoint> = mutableListOf()
        // The end points take their value through toLinear and the end angles. Items instead turn
        // their value into a fraction of the range: with bottomValue −2 and interval 4, value 0
        // gives 0.5, which is passed to valueToAngle.
        data.run { toLinear(0.0) * displayValueInterval + bottomValue }.also {
            degreeSet.add(DegreePoint(it, angleLeft))
        }
        data.items.forEach { dataItem ->
            dataItem.value.also { value ->
                val alpha = (value - data.bottomValue) / data.displayValueInterval
                val keyAngle = data.valueToAngle(alpha, mirror).toFloat()
                degreeSet.add(DegreePoint(value, keyAngle))
            }
        }
        data.run { toLinear(1.0) * displayValueInterval + bottomValue }.also {
            degreeSet.add(DegreePoint(it, angleRight))
        }
        // The end and item angles are the first entries of the tick-angle list.
        keyDegreeAngleList.addAll(degreeSet.map { it.angle })

        /*绘制两个关键刻度线之间的细分刻度线*/
        run {
            paint.color = Color.WHITE
            paint.alpha = 0xff
            paint.style = Paint.Style.STROKE
            // Sorted by value, so each adjacent pair is a neighbouring span on the scale. Equal
            // values make a zero span, which gets no subdivisions.
            degreeSet.sortBy { it.value }
            degreeSet.toTypedArray().contentToString()
            val size = degreeSet.size
            (size - 2).let {
                if (it >= 0) {
                    for (index in 0..it) {
                        val data0 = degreeSet[index]
                        val data1 = degreeSet[index + 1]
                        val angle0 = data0.angle
                        val angle1 = data1.angle
                        val angleDistance = angle1 - angle0
                        // Each span's minor ticks take their colour from its lower point. They use
                        // c_2.n(0.7f, 0xFFFFD600) when data.formatter on that value is true, and
                        // lineColor otherwise.
                        val currentTickColor =
                            if (data.formatter(data0.value)) c_2.n(0.7f, 0xFFFFD600.toInt())
                            else lineColor
                        (abs(angleDistance) / tickSpacing).let {
                            if (!(it >= 2)) return@let
                            round(it).let { r ->
                                angleDistance.div(r).let { step ->
                                    (angle0 + step).let { startAngle ->
                                        (r - 1).toInt().let { top ->
                                            var angle = startAngle
                                            for (i in 1..top) {
                                                // Exact float equality is used here. Near-equal
                                                // angles are merged only after drawing ends.
                                                if (!keyDegreeAngleList.contains(
                                                        element = angle
                                                    )
                                                ) {
                                                    keyDegreeAngleList.add(angle)
                                                }
                                                drawDegreeLine(
                                                    canvas = canvas,
                                                    outset = tickLength,
                                                    stroke = tickWidth,
                                                    degree = angle,
                                                    color = currentTickColor
                                                )
                                                // The angle grows by repeated addition, so float
                                                // error can build up along a long span.
                                                angle += step
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /*画滴答刻度线和其图标和刻度下的字幕*/
        paint.color = Color.WHITE
        paint.alpha = 0xff
        paint.style = Paint.Style.STROKE
        imageRectAndMainDegreeInfoPairs.clear()
        // Its top-left is added to every hit rectangle through offsetRect.
        val visibleRect = ViewUtils.getVisibleRect(this)
        for (index in data.items.indices) {
            val prevConfig = data.items.getOrNull(index - 1)
            val currentConfig = data.items[index]
            val nextConfig = data.items.getOrNull(index + 1)
            // Neighbours are taken in list order, not by value.
            val currentAlpha = (currentConfig.value - data.bottomValue) / data.displayValueInterval
            val prevAlpha =
                prevConfig?.let { (it.value - data.bottomValue) / data.displayValueInterval }
            val nextAlpha =
                nextConfig?.let { (it.value - data.bottomValue) / data.displayValueInterval }
            val keyThreshold = 0.02f
            // Weight in [0, 1] for how close displayValue is to this item's fraction. A lone item
            // is weighted only by its own distance against the 0.02 threshold.
            val isCurrent: Float = if (prevAlpha == null && nextAlpha == null) {
                (1f - mapRange(
                    0f,
                    keyThreshold,
                    0f,
                    1f,
                    abs(data.displayValue - currentAlpha).toFloat()
                )).clamp01()
            } else {
                val currentDistance = abs(data.displayValue - currentAlpha).toFloat()
                val prevDistance =
                    if (prevAlpha == null) 99f else abs(data.displayValue - prevAlpha).toFloat()
                val nextDistance =
                    if (nextAlpha == null) 99f else abs(data.displayValue - nextAlpha).toFloat()
                val nearestOtherDistance = min(prevDistance, nextDistance)
                when {
                    // If a neighbour is strictly closer this item gets 0, so only the nearest of
                    // adjacent items lights up. A tie falls through to the later branches.
                    nearestOtherDistance < currentDistance -> 0f
                    // Within the threshold, the weight falls with the distance relative to the
                    // midpoint to the nearest neighbour. Example: current 0.01 and nearest 0.05
                    // give 1 − 0.01/0.03 ≈ 0.67.
                    currentDistance < keyThreshold -> {
                        (1f - currentDistance / ((nearestOtherDistance + currentDistance) / 2f)).clamp01()
                    }

                    else -> (1f - mapRange(
                        0f,
                        keyThreshold,
                        0f,
                        1f,
                        abs(data.displayValue - currentAlpha).toFloat()
                    )).clamp01()
                }
            }

            val tickAngle = data.valueToAngle(currentAlpha, mirror).toFloat()
            // The item tick is yellow when data.formatter accepts the item's value, and white
            // otherwise.
            val tickColor =
                if (data.formatter(currentConfig.value)) 0xFFFFD600.toInt() else defaultColor
            drawDegreeLine(canvas, mainTickLength, mainTickWidth, tickAngle, tickColor)
            // Stays 0 when the value is hidden, so the title dot sits only 5dp from the anchor.
            var textWidth = 0f
            if (currentConfig.showValue) {
                paint.color = tickColor
                paint.style = Paint.Style.FILL
                paint.textSize = this.textSize

                val direction = tickAngle.angleToUnitVector()
                val centerPoint = wheelRect.centerPoint()
                // 设置文字的位置
                val textPos = centerPoint + scale(
                    radius - innerOffset - mainTickLength - textGap,
                    direction
                )
                val centerY = 0.2f * textSize
                var textPoint = textPos + PointF(0f, centerY)
                // 计算文字的宽度
                val text = data.toLinearFunction(currentConfig.value)
                textWidth = paint.measureText(text)
                // When mirrored the text ends at the anchor instead of starting there.
                if (mirror) {
                    textPoint = textPoint - PointF(textWidth, 0f)
                }
                canvas.drawText(text, textPoint.x, textPoint.y, paint)
            }
            // 画关键点
            var markPoint = PointF()
            if (currentConfig.showTitle) {

                val direction = tickAngle.angleToUnitVector()
                val centerPoint = wheelRect.centerPoint()

                val markPointV2 = scale(
                    radius - innerOffset - mainTickLength - textGap,
                    direction
                )
                // Same anchor as the value text. It is then moved past that text by textWidth +
                // 5dp, to the right or to the left when mirrored, and up by a quarter of textSize.
                markPoint = centerPoint + markPointV2

                var startDirection = 1f
                if (mirror) {
                    startDirection = -1f
                }
                // 绘制圆
                val p = (textWidth + 5.dpToPxInt()) * startDirection
                val v2 = PointF(p, -textSize / 4f)
                markPoint = markPoint + v2
                paint.color = blendColor(isCurrent, highlightColor)
                paint.style = Paint.Style.FILL
                canvas.drawCircle(markPoint.x, markPoint.y, dotRadius, paint)
                // 添加点击区域
                val clickSize = 30.dpToPxInt().toFloat()
                // Half of the 30dp hit square, which hides the radius property.
                val radius = clickSize / 2

                RectF(
                    (markPoint.x - radius),
                    (markPoint.y - radius),
                    (markPoint.x - radius) + clickSize,
                    (markPoint.y - radius) + clickSize,
                ).let {
                    offsetRect(visibleRect, it)
                }.also {
                    val mainDegreeInfo = currentConfig
                    imageRectAndMainDegreeInfoPairs.add(Pair2(it, mainDegreeInfo))
                }
            }
            //子文字
            currentConfig.subText.let {

                if (it.isNotEmpty()) {
                    val direction = tickAngle.angleToUnitVector()
                    var markPoint1: PointF
                    val offsetXPlus = 5.dpToPxInt()
                    val centerYPlus = 0.3f * textSize
                    val v2 = PointF(
                        offsetXPlus.toFloat(),
                        centerYPlus
                    )
                    // Starts from the title dot position, which stays (0, 0) unless showTitle set
                    // it. It moves 5dp right and 0.3 textSize down, or left by the text width plus
                    // 10dp when mirrored.
                    markPoint1 = markPoint + v2
                    paint.style = Paint.Style.FILL
                    paint.textSize = this.subTextSize
                    val subTextWidth = paint.measureText(it)
                    if (mirror) {
                        markPoint1 = markPoint1 - PointF(subTextWidth + 10.dpToPxInt(), 0f)
                    }
                    // Always and any other mode use labelColor. ShowWhenActive uses c_2.n(0f,
                    // 0xFFFFD600). Both go through blendColor with the highlight weight.
                    paint.color = when (currentConfig.subTextMode) {
                        DisplayMode.Always -> {
                            blendColor(isCurrent, labelColor)
                        }

                        DisplayMode.ShowWhenActive -> {
                            blendColor(isCurrent, c_2.n(0f, 0xFFFFD600.toInt()))
                        }

                        else -> {
                            blendColor(isCurrent, labelColor)
                        }
                    }

                    canvas.drawText(it, markPoint1.x, markPoint1.y, paint)
                }
            }


            //图标
            val offset = currentConfig.offset
            // A nonzero offset is used as a drawable resource id. The bitmap is decoded on every
            // draw.
            if (offset != 0) {

                val direction = tickAngle.angleToUnitVector()
                val centerPoint = wheelRect.centerPoint()
                // The icon sits iconGap further in than the text anchor and 0.2 textSize lower, in
                // a 20dp square whose drawing rect is also its hit rect.
                val markPointV2 = scale(
                    radius - innerOffset - mainTickLength - textGap - iconGap,
                    direction
                )
                var imageBitmapPoint = centerPoint + markPointV2
                val centerYPlus = 0.2f * textSize
                imageBitmapPoint = imageBitmapPoint + PointF(0f, centerYPlus)
                val inputStream = BitmapFactory.decodeResource(resources, offset)
                val imageSize = 20f.dpToPxFloat()
                val paramRectF = RectF(
                    (imageBitmapPoint.x - imageSize / 2f),
                    (imageBitmapPoint.y - imageSize / 2f),
                    (imageBitmapPoint.x - imageSize / 2f) + imageSize,
                    (imageBitmapPoint.y - imageSize / 2f) + imageSize,
                )
                canvas.drawBitmap(
                    inputStream,
                    null,
                    paramRectF,
                    paint
                )

                // 添加点击区域
                val clickRect = offsetRect(visibleRect, paramRectF)
                imageRectAndMainDegreeInfoPairs.add(Pair2(clickRect, currentConfig))
            }
        }
        // 画当前滑块刻度
        val path = Path()
        // The triangle's tip is 1dp inside the wheel's left edge, or right edge when mirrored, at
        // centre height. Its base is 13dp inward and 5dp tall.
        val px = 13f.dpToPx()
        val py = 2.5f.dpToPx()
        val direction1: Float
        if (mirror) {
            direction1 = wheelRect.right - 1f.dpToPx()
        } else {
            direction1 = wheelRect.left + 1f.dpToPx()
        }
        var direction = 1
        if (mirror) {
            direction = -1
        }
        // 画一个三角形
        path.moveTo(
            direction1, wheelRect.centerY()
        )
        path.lineTo(
            direction1 + px * direction,
            wheelRect.centerY() + py
        )
        path.lineTo(
            direction1 + px * direction,
            wheelRect.centerY() - py
        )
        path.close()
        paint.style = Paint.Style.FILL
        paint.color = Color.YELLOW
        canvas.drawPath(path, paint)
        // 画滑块刻度值
        paint.textSize = 16f.dpToPx().toFloat()
        // The current value is bottomValue plus displayValue times the interval, which treats
        // displayValue as a fraction of the range, as the item weights do.
        val labelText = data.run {
            toLinearFunction(bottomValue + displayValue * displayValueInterval)
        }
        val textWidth = paint.measureText(labelText)
        // The baseline sits 0.4 of the 16dp text size below the wheel centre. The text is placed
        // outside the wheel: left of it by its width + 4dp, or 4dp right of it when mirrored.
        val offsetY = wheelRect.centerY() + paint.textSize * 0.4f
        canvas.drawTextWithBackground(
            paint = paint,
            text = labelText,
            x = if (mirror) {
                wheelRect.right + 4f.dpToPx()
            } else {
                wheelRect.left - textWidth - 4f.dpToPx()
            },
            y = offsetY,
            color = Color.YELLOW,
            textSize = paint.textSize,
        )
        // The title y uses the new 10dp size. Example at 2px per dp with centreY 200: offsetY
        // 212.8, title y 212.8 − 8 − 20 − 10 = 174.8.
        paint.textSize = 10f.dpToPx().toFloat()
        val paramTitleWidth = paint.measureText(data.title)
        canvas.drawTextWithBackground(
            paint,
            data.title,
            if (mirror) {
                wheelRect.right + 4f.dpToPx()
            } else {
                wheelRect.left - paramTitleWidth - 4f.dpToPx()
            },
            offsetY - paint.textSize * 0.4f - paint.textSize - 5f.dpToPx(),
            Color.WHITE,
            textSize = paint.textSize,
        )
        // Sorted, then each angle is kept only if it is more than 0.1 from the last kept one.
        // Example: 10.0, 10.05, 10.2 → 10.0, 10.2. A chain 10.0, 10.08, 10.16 keeps 10.0 and
        // 10.16.
        keyDegreeAngleList.sort()
        val newKeyDegreeAngleList: MutableList<Float> = mutableListOf()
        keyDegreeAngleList.forEach { newValue: Float ->
            if (newKeyDegreeAngleList.isEmpty()) {
                newKeyDegreeAngleList.add(newValue)
            } else {
                val oldValue = newKeyDegreeAngleList.last()
                if ((oldValue - newValue).absoluteValue.toDouble() > 0.1) {
                    newKeyDegreeAngleList.add(newValue)
                }
            }

        }
        keyDegreeAngleList = newKeyDegreeAngleList
    }

    companion object {
        // 把 rectF 平移到 rect 的左上角坐标系中
        @JvmStatic
        fun offsetRect(rect: Rect, rectF: RectF): RectF {
            val left = rect.left.toFloat()
            val top = rect.top.toFloat()
            return RectF(rectF.left + left, rectF.top + top, rectF.right + left, rectF.bottom + top)
        }

        // 让 v 及其所有上级 ViewGroup 不裁剪子 View
        @JvmStatic
        fun disableClipChildren(v: View) {
            // Stops at a view with no parent, leaving that view unchanged. It climbs only while
            // the parent is a View, and only ViewGroups get clipChildren turned off.
            if (v.parent == null) {
                return
            }
            if (v is ViewGroup) {
                v.clipChildren = false
            }
            if (v.parent is View) {
                disableClipChildren(v.parent as View)
            }
        }

        // 按象限把角度换算成单位向量
        @JvmStatic
        fun Float.angleToUnitVector(): PointF {
            val angle = this
            return if (0f <= angle && angle < 90f) {
                PointF(cos(q1_2.s(angle)).toFloat(), sin(q1_2.s(angle)).toFloat())
            } else if (90f <= angle && angle < 180f) {
                val rest = 180 - angle
                PointF(-cos(q1_2.s(rest)).toFloat(), sin(q1_2.s(rest)).toFloat())
            } else if (180f <= angle && angle < 270f) {
                val rest = 270 - angle
                PointF(-sin(q1_2.s(rest)).toFloat(), -cos(q1_2.s(rest)).toFloat())
            } else {
                val rest = 360 - angle
                PointF(cos(q1_2.s(rest)).toFloat(), -sin(q1_2.s(rest)).toFloat())
            }
        }
    }

}

/** Puts the wheel on the left edge (mirrored) or the right one, and redraws it. */
fun CameraWheelDrawView.setMirror(isMirror: Boolean) {
    // Only stores the flag. invalidate schedules a new draw, which rebuilds all geometry, hit
    // rectangles and tick angles for the new side.
    mirror = isMirror
    invalidate()
}
