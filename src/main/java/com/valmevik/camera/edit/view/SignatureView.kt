/*
 * Records finger strokes as a signature whose line width depends on how fast the finger moves.
 * Each finished curve segment is painted for good into an offscreen bitmap through bitmapCanvas,
 * while `path` holds only the segment still in progress, and onDraw shows the bitmap with the live
 * path on top. onSizeChanged must run before onDraw or a move, because it creates the bitmap and
 * its canvas. It rebuilds both on every resize, so drawn strokes survive a size change.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SignatureView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val path = Path()
    /**
     * Holds every committed segment, and bitmapCanvas draws into this object, so the two are
     * always replaced together.
     */
    private lateinit var bitmap: Bitmap
    private lateinit var bitmapCanvas: Canvas
    /**
     * Used for both live and committed drawing. Its strokeWidth is rewritten for each segment, so
     * every committed segment keeps the width that was set just before it was painted.
     */
    private val strokePaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    private val bitmapPaint = Paint(Paint.DITHER_FLAG)

    /**
     * A move shorter than this many pixels on both axes is ignored, so small jitters add no
     * segment and leave the width unchanged.
     */
    private val touchSlop = 4f

    private var lastX = 0f
    private var lastY = 0f
    /**
     * Width of the last committed segment, reused for the closing segment on ACTION_UP.
     */
    private var lastStrokeWidth = 0f

    private val minStrokeWidth = 5f
    private val maxStrokeWidth = 20f

    /**
     * Returns the live backing bitmap, not a copy, so later strokes keep changing what callers
     * hold until a resize replaces it. Reading it before the first onSizeChanged throws, because
     * the lateinit is still unset.
     */
    val signatureBitmap: Bitmap
        get() = bitmap

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
        canvas.drawPath(path, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first call creates a blank bitmap. Later resizes scale the old content by the width
        // ratio only, so 1080→540 turns a 1080x1920 bitmap into 540x960, then extend the height to
        // `h` when `h` is taller.
        val newBitmap: Bitmap = if (::bitmap.isInitialized) {
            // Scale uniformly by the width ratio
            val ratio = w.toFloat() / oldw
            val matrix = Matrix()
            matrix.postScale(ratio, ratio)
            val scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // A scaled result at least as tall as the view is kept as it is. A shorter one is
            // copied onto a new transparent bitmap of height h, so the area below the old drawing
            // is blank.
            if (scaled.height >= h) scaled else Bitmap.createBitmap(scaled.width, h, Bitmap.Config.ARGB_8888).also {
                Canvas(it).drawBitmap(scaled, 0f, 0f, null)
            }
        } else {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        }
        bitmap = newBitmap

        // The canvas must target the new bitmap, or new strokes would go into a bitmap that is no
        // longer drawn.
        bitmapCanvas = Canvas(bitmap)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX = event.x
        val eventY = event.y
        val maxW = maxStrokeWidth
        val action = event.action

        when (action) {
            // A new stroke starts at the touch point with full width, and nothing is committed
            // until the finger moves past touchSlop.
            MotionEvent.ACTION_DOWN -> {
                path.reset()
                path.moveTo(eventX, eventY)
                lastX = eventX
                lastY = eventY
                lastStrokeWidth = maxW

                strokePaint.strokeWidth = maxW
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(eventX - lastX)
                val dy = Math.abs(eventY - lastY)

                if (dx >= touchSlop || dy >= touchSlop) {
                    // Distance d is at least touchSlop here, so width = 15/(1+d)+5 is at most 8.
                    // For example, d=4 gives 8, d=14 gives 6, and a large d approaches
                    // minStrokeWidth 5.
                    val distance = Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
                    // 滑动越快线条越细
                    val width = (maxW - minStrokeWidth) / (1f + distance) + minStrokeWidth
                    // 使用贝塞尔曲线平滑过渡
                    path.quadTo(
                        lastX,
                        lastY,
                        (eventX + lastX) / 2,
                        (eventY + lastY) / 2
                    )

                    // The curve uses the previous point as its control and ends at the midpoint to
                    // the new point. It is painted into the bitmap at this segment's width, then
                    // the path restarts at that midpoint so the next curve joins it without a gap.
                    strokePaint.strokeWidth = width
                    bitmapCanvas.drawPath(path, strokePaint)
                    path.reset()
                    path.moveTo((lastX + eventX) / 2, (lastY + eventY) / 2)

                    // Only accepted moves advance the last point, so small moves add up until
                    // together they pass touchSlop.
                    lastX = eventX
                    lastY = eventY
                    lastStrokeWidth = width
                }
            }

            // Closes the stroke with a straight line from the last midpoint to the last accepted
            // point, drawn at the previous segment's width. After a tap with no accepted move,
            // that width is still the full width set on ACTION_DOWN.
            MotionEvent.ACTION_UP -> {
                // 结束绘制
                path.lineTo(lastX, lastY)
                strokePaint.strokeWidth = lastStrokeWidth
                bitmapCanvas.drawPath(path, strokePaint)
                path.reset()
            }
        }

        // Every event redraws the view, and returning true keeps the move and up events of the
        // gesture coming to this view.
        invalidate()
        return true
    }
}
