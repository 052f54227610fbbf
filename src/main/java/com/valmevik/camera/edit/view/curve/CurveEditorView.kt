/*
 * Draws and edits four tone curves on a padded unit square, with the active channel's histogram
 * behind them. Curve coordinates run 0..1 with y pointing up, and toViewPoint and toCurvePoint
 * convert between them and view pixels inside the padding. A tap near a control point selects it,
 * a tap elsewhere may insert a new point, and dragging moves the selected point while keeping it
 * at least minPointGap from its neighbours in x. Each edit rebuilds that curve's lookup table,
 * reports all four curves to listener and redraws. setData, the histogram properties and
 * activeCurveIndex only replace state and redraw.
 */
package com.valmevik.camera.edit.view.curve

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import app.curve.ChannelCurves
import app.curve.CurveEditListener
import app.curve.ToneCurve
import geometry.GeometryUtils
import math.MathUtils
import app.preview.HistogramData
import app.histogram.Histogram
import view.bitmap.ImageViewUtils as TouchUtils
import app.util4.DisplayHelper

class CurveEditorView(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs) {

    private val TAG = "CurveEditorView"

    private val pointColor = SplitTonePageView.backgroundColor
    private val gridColor = 0xFF2B2B2B.toInt()
    /**
     * Used as the margin around the plot and as the base size for handle radii and the touch hit
     * radius.
     */
    private val padding = DisplayHelper.dpToPxInt(10).toFloat()

    /**
     * Shared by every drawing step, so each step sets its own colour, style and stroke width
     * before drawing.
     */
    private val paint = Paint()

    private var lumCurve = ToneCurve()
    private var redCurve = ToneCurve()
    private var greenCurve = ToneCurve()
    private var blueCurve = ToneCurve()

    /**
     * Chooses which curve is drawn thick, which histogram is shown and which curve touches edit: 0
     * lum, 1 red, 2 green, 3 blue. Any other value falls back to the luminance curve and histogram
     * and to white.
     */
    var activeCurveIndex = 0
        set(value) {
            field = value
            invalidate()
        }

    var listener: CurveEditListener? = null

    /**
     * Histogram of the unedited image, always drawn as the faint back layer. The setter redraws,
     * so assigning a new value is enough to refresh the view.
     */
    var initHistogramData = HistogramData()
        set(hd) {
            field = hd
            invalidate()
        }

    /**
     * Drawn only while the active curve reports isModified. Until then the init histogram fills
     * both layers.
     */
    var histogramData = HistogramData()
        set(hd) {
            field = hd
            invalidate()
        }

    private fun getActiveCurveData(): ToneCurve {
        return when (activeCurveIndex) {
            0 -> lumCurve
            1 -> redCurve
            2 -> greenCurve
            3 -> blueCurve
            else -> lumCurve
        }
    }

    /**
     * Reads only initHistogramData and returns the bin array together with the peak count that
     * scales the bar heights.
     */
    private fun getHistogramSegment(activeCurveIndex: Int): Pair<IntArray, Int> {
        return when (activeCurveIndex) {
            0 -> Pair(initHistogramData.lumHistogram, initHistogramData.lumMax)
            1 -> Pair(initHistogramData.redHistogram, initHistogramData.redMax)
            2 -> Pair(initHistogramData.greenHistogram, initHistogramData.greenMax)
            3 -> Pair(initHistogramData.blueHistogram, initHistogramData.blueMax)
            else -> Pair(initHistogramData.lumHistogram, initHistogramData.lumMax)
        }
    }

    /**
     * -1 means no point is held. Each ACTION_DOWN sets it and ACTION_MOVE reads it.
     */
    private var selectedPointIndex = -1

    /**
     * Minimum x spacing, in curve units, used both when inserting a point and when dragging one
     * between its neighbours.
     */
    private val minPointGap = 0.05f

    // -------------------- Coordinate conversion --------------------

    private fun getPlotWidth(): Float = measuredWidth - padding * 2
    /**
     * The plot is the measured size minus padding on both sides. For example, a 220 px wide view
     * with 10 px padding gives a 200 px plot.
     */
    private fun getPlotHeight(): Float = measuredHeight - padding * 2

    /**
     * Flips y so that curve y=1 is at the top. With a 200 px plot and 10 px padding, (0.5, 0.25)
     * maps to (110, 160).
     */
    private fun toViewPoint(c: PointF): PointF =
        PointF(
            padding + c.x * getPlotWidth(),
            padding + (1f - c.y) * getPlotHeight()
        )

    /**
     * Inverse of toViewPoint. Both axes are clamped to 0..1, so a touch in the padding or outside
     * the plot still lands on the square's edge.
     */
    private fun toCurvePoint(v: PointF): PointF =
        PointF(
            MathUtils.clamp01((v.x - padding) / getPlotWidth()),
            1f - MathUtils.clamp01((v.y - padding) / getPlotHeight())
        )

    // -------------------- Draw --------------------

    override fun onDraw(canvas: Canvas) {
        val width = getPlotWidth()
        val height = getPlotHeight()

        // The back layer always shows the unedited histogram. The coloured front layer switches to
        // the live histogram once the active curve is modified, so an untouched curve shows the
        // same data twice.
        val adjustHistValue = getHistogramSegment(activeCurveIndex)
        val curveHiatogramValue =
            if (getActiveCurveData().isModified)
                when (activeCurveIndex) {
                    0 -> Pair(histogramData.lumHistogram, histogramData.lumMax)
                    1 -> Pair(histogramData.redHistogram, histogramData.redMax)
                    2 -> Pair(histogramData.greenHistogram, histogramData.greenMax)
                    3 -> Pair(histogramData.blueHistogram, histogramData.blueMax)
                    else -> Pair(histogramData.lumHistogram, histogramData.lumMax)
                }
            else
                getHistogramSegment(activeCurveIndex)

        // Histograms and grid use plot-relative coordinates, hence the translate. drawCurve adds
        // the padding itself through toViewPoint, so curves must be drawn after restore.
        canvas.save()
        canvas.translate(padding, padding)

        drawHistogram(canvas, adjustHistValue.first, adjustHistValue.second, com.bumptech.glide.c_2.n(0.05f, 0xFFFFFFFF.toInt()))
        drawHistogram(canvas, curveHiatogramValue.first, curveHiatogramValue.second, com.bumptech.glide.c_2.n(0.3f, getCurveColor(activeCurveIndex)))

        paint.color = gridColor
        paint.strokeWidth = DisplayHelper.dpToPxInt(1).toFloat()
        paint.style = Paint.Style.STROKE

        // Five horizontal and five vertical lines divide the plot into quarters, edges included.
        canvas.drawLine(0f, 0f, width, 0f, paint)
        canvas.drawLine(0f, height / 4f, width, height / 4f, paint)
        canvas.drawLine(0f, height / 2f, width, height / 2f, paint)
        canvas.drawLine(0f, height * 3f / 4f, width, height * 3f / 4f, paint)
        canvas.drawLine(0f, height, width, height, paint)

        canvas.drawLine(0f, 0f, 0f, height, paint)
        canvas.drawLine(width / 4f, 0f, width / 4f, height, paint)
        canvas.drawLine(width / 2f, 0f, width / 2f, height, paint)
        canvas.drawLine(width * 3f / 4f, 0f, width * 3f / 4f, height, paint)
        canvas.drawLine(width, 0f, width, height, paint)

        canvas.restore()

        // All four curves are drawn thin first, then the active one is drawn thick on top so
        // another channel never hides it.
        drawCurve(canvas, lumCurve, com.bumptech.glide.c_2.n(0.3f, getCurveColor(0)), DisplayHelper.dpToPx(0.6f))
        drawCurve(canvas, redCurve, com.bumptech.glide.c_2.n(0.3f, getCurveColor(1)), DisplayHelper.dpToPx(0.6f))
        drawCurve(canvas, greenCurve, com.bumptech.glide.c_2.n(0.3f, getCurveColor(2)), DisplayHelper.dpToPx(0.6f))
        drawCurve(canvas, blueCurve, com.bumptech.glide.c_2.n(0.3f, getCurveColor(3)), DisplayHelper.dpToPx(0.6f))

        drawCurve(canvas, getActiveCurveData(), getCurveColor(activeCurveIndex), DisplayHelper.dpToPx(2.5f))

        // Handles are again plot-relative: a grey disc of radius 0.8 × padding with a pointColor
        // disc of radius 0.6 × padding inside it.
        canvas.save()
        canvas.translate(padding, padding)

        getActiveCurveData().points.forEach {
            paint.color = 0xFF979797.toInt()
            paint.style = Paint.Style.FILL
            canvas.drawCircle(it.x * getPlotWidth(), (1 - it.y) * getPlotHeight(), padding * 0.8f, paint)

            paint.color = pointColor
            canvas.drawCircle(it.x * getPlotWidth(), (1 - it.y) * getPlotHeight(), padding * 0.6f, paint)
        }

        canvas.restore()
    }

    /**
     * Traces the 256-entry lookup table, not the control points, sampling x = i/255. The table
     * must therefore hold at least 256 values, and the drawn shape is whatever rebuildLut
     * produced.
     */
    private fun drawCurve(canvas: Canvas, curve: ToneCurve, color: Int, width: Float) {
        val path = Path()
        for (i in 0..255) {
            val x = i / 255f
            val y = curve.lut[i]
            val p = toViewPoint(PointF(x, y))
            if (i == 0) path.moveTo(p.x, p.y)
            else path.lineTo(p.x, p.y)
        }
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.strokeWidth = width

        canvas.drawPath(path, paint)
    }

    private fun drawHistogram(canvas: Canvas, data: IntArray, maxValue: Int, color: Int) {
        // A zero peak means there is nothing to scale by. Returning here also avoids dividing by
        // zero below.
        if (maxValue == 0) return

        val histogramPath = Path()

        // One bar per bin across the plot width. For example, 256 bins over 200 px gives bars
        // about 0.78 px wide.
        val barW = getPlotWidth() / data.size
        val h = getPlotHeight()

        var left = 0f
        for (h0 in data) {

            // This is the bar's top y: the plot height scaled by count/peak and measured down from
            // the top. With h=200, count 50 and peak 100 the top is 100. maxOf stops counts above
            // the peak from rising past the plot.
            val barH = maxOf(0f, h - (h0.toFloat() / maxValue.toFloat()) * h)

            val right = left + barW
            val top = barH

            // Every bar goes into one path, so the whole histogram is filled in a single draw
            // call.
            histogramPath.addRect(
                left,
                top,
                right,
                h,
                Path.Direction.CW
            )
            left = right
        }

        paint.style = Paint.Style.FILL
        paint.color = color

        canvas.drawPath(histogramPath, paint)
    }

    // -------------------- Touch --------------------

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) return super.onTouchEvent(e)
        val p = TouchUtils.getPointerPoint(e, 0)
        return when (e.action) {

            // Returning true claims the gesture, so the following ACTION_MOVE events reach this
            // view.
            MotionEvent.ACTION_DOWN -> {

                // The hit radius is 1.5 × padding in view pixels. The first point in list order
                // within that radius is taken, not the nearest one.
                val maxD = padding * 1.5f
                var idx = -1
                for (i in 0 until getActiveCurveData().points.size) {
                    if (GeometryUtils.distance(p, toViewPoint(getActiveCurveData().points[i])) <= maxD) {
                        idx = i
                        break
                    }
                }
                selectedPointIndex = idx

                // Insertion is tried when no point was hit or when the hit point is index 0.
                if (idx <= 0) {
                    val c = toCurvePoint(p)
                    var idx2 = -1
                    // Inserts between the first adjacent pair that leaves more than minPointGap on
                    // both sides. With points at x 0 and 1, a tap at x 0.5 gives idx2 = 1, while a
                    // tap at x 0.03 inserts nothing. Inserting between neighbours keeps the list
                    // ordered by x if it was already ordered.
                    for (i in 0 until getActiveCurveData().points.size - 1) {
                        val pt1 = getActiveCurveData().points[i]
                        val pt2 = getActiveCurveData().points[i + 1]
                        if (c.x - pt1.x > minPointGap && pt2.x - c.x > minPointGap) {
                            idx2 = i + 1
                            break
                        }
                    }
                    if (idx2 > 0) {
                        // The new point becomes selected, so the same gesture can drag it straight
                        // away.
                        selectedPointIndex = idx2
                        getActiveCurveData().points.add(idx2, c)
                        // drawCurve reads only the lookup table, so the table must be rebuilt
                        // after every change to points.
                        getActiveCurveData().rebuildLut()
                        listener?.onCurvesChanged(lumCurve, redCurve, greenCurve, blueCurve)
                        invalidate()
                    }
                }

                val msg = "onTouchEvent, index: $selectedPointIndex"
                com.bumptech.glide.c_2.a_4.C(3, "$TAG - $msg")
                true
            }

            // selectedPointIndex is not cleared on release; only the next ACTION_DOWN overwrites
            // it.
            MotionEvent.ACTION_MOVE -> {
                if (selectedPointIndex >= 0) {
                    val c = toCurvePoint(p)

                    val i = selectedPointIndex
                    c.x = MathUtils.clamp01(c.x)
                    // x stays minPointGap inside its neighbours, while end points may reach 0 or
                    // 1. With neighbours at 0.2 and 0.6, the point can move within 0.25..0.55. y
                    // is limited only to 0..1, by toCurvePoint.
                    val min = if (i == 0) 0f else getActiveCurveData().points[i - 1].x + minPointGap
                    val max =
                        if (i == getActiveCurveData().points.size - 1) 1f else getActiveCurveData().points[i + 1].x - minPointGap

                    c.x = when {
                        c.x < min -> min
                        c.x > max -> max
                        else -> c.x
                    }

                    // PointF.set copies the coordinates into the existing object, so the list
                    // keeps the same PointF instance.
                    getActiveCurveData().points[selectedPointIndex].set(c)
                    getActiveCurveData().rebuildLut()

                    listener?.onCurvesChanged(lumCurve, redCurve, greenCurve, blueCurve)

                    invalidate()
                }
                super.onTouchEvent(e)
            }

            else -> true
        }
    }

    /**
     * Replaces all four curves at once and redraws. activeCurveIndex and both histograms are kept.
     */
    fun setData(cdp: ChannelCurves) {
        lumCurve = cdp.lumCurve
        redCurve = cdp.redCurve
        greenCurve = cdp.greenCurve
        blueCurve = cdp.blueCurve
        invalidate()
    }

    fun setListener(l: CurveViewListener?) {
        listener = l
    }

    /** Makes the channel's curve the one drawn on top and edited. */
    fun updateChannel(channel: EditChannel) {
        activeCurveIndex = channel.index
    }

    /**
     * Renamed for the JVM because the histogramData property setter already has the signature
     * setHistogramData(HistogramData).
     */
    @JvmName("setHistogram")
    fun setHistogramData(hd: HistogramData) {
        histogramData = hd
    }

    /** Histogram of the edited image; null leaves the current one. */
    @JvmName("setHistogramFrom")
    fun setHistogramData(histogram: Histogram?) {
        histogram?.let { histogramData = HistogramData(it) }
    }

    /** Histogram of the unedited image, drawn faintly behind the live one. */
    @JvmName("setInitHistogramFrom")
    fun setInitHistogramData(histogram: Histogram?) {
        histogram?.let { initHistogramData = HistogramData(it) }
    }

    companion object {
        /**
         * Full-strength colour for each channel index, with white for 0 and any unknown index.
         * onDraw passes it through c_2.n for the thin curves and the front histogram.
         */
        fun getCurveColor(index: Int): Int =
            when (index) {
                0 -> 0xFFFFFFFF.toInt()
                1 -> 0xFFC72127.toInt()
                2 -> 0xFF3AA43B.toInt()
                3 -> 0xFF1373E6.toInt()
                else -> 0xFFFFFFFF.toInt()
            }
    }
}
