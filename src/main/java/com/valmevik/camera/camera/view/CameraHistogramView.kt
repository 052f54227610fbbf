/*
 * Draws the histogram stored in the companion as a filled white shape, scaled so the largest bin
 * reaches the top of the view. The bins and their maximum are static, so all instances share them,
 * and onDraw reads a copy on each frame. refreshTimer is only held here; the container view
 * creates, cancels and clears it.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import java.util.Timer

class CameraHistogramView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var refreshTimer: Timer? = null
    private val paint = Paint()
    private val path = Path()
    private val screenXfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    /**
     * Clears no flags and sets anti-aliasing and bitmap filtering on the canvas while the path is
     * drawn.
     */
    private val drawFilter = PaintFlagsDrawFilter(
        0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    )
    private val fillColor = Color.argb(230, 255, 255, 255)

    constructor(context: Context) : this(context, null)


    init {
        paint.isAntiAlias = true
        paint.strokeWidth = 0.5f
    }

    companion object {
        /**
         * If maxBinCount is 0, every bin gets 0 percent and the shape lies flat along the bottom
         * edge.
         */
        var maxBinCount = 0
        var histogramBins = IntArray(256)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height
        val width = width

        path.reset()
        // A snapshot, so the loop reads a stable array even if the shared bins are rewritten while
        // drawing.
        val bins = histogramBins.copyOf()
        val maxCount = maxBinCount

        paint.color = fillColor
        // There is one column per bin. For example, 512 px across 256 bins gives 2 px, so bin 255
        // sits at x 510 and the final lineTo reaches the right edge.
        val xInterval = width / bins.size.toFloat()

        for (i in bins.indices) {
            val percentage = if (maxCount > 0) bins[i] / (maxCount * 1f) else 0f
            val x = i * xInterval
            // y counts down from the bottom. For example, a 100 px tall view with bin 50 and max
            // 200 gives 0.25, so y = 100 - 25 = 75.
            val y = height - (height * percentage)
            path.lineTo(x, y)
        }
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0F, height.toFloat())
        path.close()

        canvas.drawFilter = drawFilter
        // SCREEN blending lightens whatever lies beneath the shape. The mode is cleared afterwards
        // so the paint is left without a transfer mode.
        paint.xfermode = screenXfermode
        paint.isAntiAlias = true
        paint.color = fillColor
        canvas.drawPath(path, paint)
        paint.xfermode = null
    }
}
