/*
 * Draws three overlapping filled curves, one per colour channel, from the count arrays and
 * per-channel maxima held in the public fields. Nothing is drawn until all three arrays are set.
 * Each draw clears and rebuilds the three reusable paths, closes them along the bottom edge, and
 * paints them with SCREEN blending. setBitmap stores the bitmap and launches a HistogramLoadJob,
 * given this view, on a scope that uses the main dispatcher.
 */
package com.valmevik.camera.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import app.preview.HistogramLoadJob

import async.AppDispatchers
import async.CoroutineBuilders
import async.ScopeFactory

class RGBHistogramView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val scope = ScopeFactory.create(AppDispatchers.main)

    private val paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 0.5f
    }

    private val redPath = Path()
    private val greenPath = Path()
    private val bluePath = Path()

    private val screenXfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    var redValues: IntArray? = null

    var greenValues: IntArray? = null

    var blueValues: IntArray? = null

    var redMax = 0
    var greenMax = 0
    var blueMax = 0

    val redColor = Color.argb(230, 236, 102, 96)
    val greenColor = Color.argb(230, 111, 188, 96)
    val blueColor = Color.argb(230, 79, 124, 210)

    /**
     * Spreads the values evenly across the width: step = width / values.size, so 256 values on a
     * 512 px view sit 2 px apart. Each y is scaled by value / maxValue, so a value equal to
     * maxValue touches the top (y = 0) and zero lies on the bottom edge. A freshly reset path
     * starts at (0, 0), so the first segment runs from the top-left corner.
     */
    private fun buildChannelPath(path: Path, values: IntArray, color: Int, height: Int, width: Int, maxValue: Int) {
        paint.color = color
        val step = width.toFloat() / values.size

        for (index in values.indices) {
            path.lineTo(
                step * index,
                height.toFloat() - height.toFloat() * (values[index].toFloat() / maxValue.toFloat())
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (redValues != null && greenValues != null && blueValues != null) {
            val height = height
            val width = width

            // The paths are fields reused on every frame, so they are reset here or points from
            // earlier frames would pile up.
            val redHPath = redPath.apply { reset() }
            val greenHPath = greenPath.apply { reset() }
            val blueHPath = bluePath.apply { reset() }

            buildChannelPath(redHPath, redValues!!, redColor, height, width, redMax)
            buildChannelPath(greenHPath, greenValues!!, greenColor, height, width, greenMax)
            buildChannelPath(blueHPath, blueValues!!, blueColor, height, width, blueMax)

            // Running to the bottom-right and then the bottom-left corner before closing makes the
            // fill cover the whole area under each curve.
            redHPath.lineTo(width.toFloat(), height.toFloat())
            redHPath.lineTo(0f, height.toFloat())
            redHPath.close()

            greenHPath.lineTo(width.toFloat(), height.toFloat())
            greenHPath.lineTo(0f, height.toFloat())
            greenHPath.close()

            blueHPath.lineTo(width.toFloat(), height.toFloat())
            blueHPath.lineTo(0f, height.toFloat())
            blueHPath.close()

            canvas.drawFilter = drawFilter
            // SCREEN lightens the pixels where the channels overlap. The mode is cleared at the
            // end so the paint is left without a transfer mode.
            paint.xfermode = screenXfermode
            paint.isAntiAlias = true

            paint.color = redColor
            canvas.drawPath(redHPath, paint)

            paint.color = greenColor
            canvas.drawPath(greenHPath, paint)

            paint.color = blueColor
            canvas.drawPath(blueHPath, paint)

            paint.xfermode = null
        }
    }

    @JvmField
    var bitmap: Bitmap? = null

    /**
     * Stores the bitmap first, then starts the load job on the view's main-dispatcher scope.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap

        CoroutineBuilders.launchTask(
            scope = scope,
            block = HistogramLoadJob(this, null)
        )
    }
}
