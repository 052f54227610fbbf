/*
 * Records finger strokes and draws them: ACTION_DOWN starts currentPath, ACTION_MOVE extends it
 * and ACTION_UP copies it with the current paint into strokes before clearing it. onDraw paints
 * the committed strokes, then the live one on top. Drawn widths are the base width times
 * screenWidth / minScreenSize, and any colour, width or size change rebuilds paint and restyles
 * every stored stroke. After each stroke and each style change, a listener that is a
 * SignatureHandwritingView has its debounceRunnable pushed 500 ms out.
 */
package com.valmevik.camera.common.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.SizeF
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.applyCanvas
import androidx.core.graphics.createBitmap
import app.util4.DisplayHelper
import com.bumptech.glide.c_2
import signature.ui.ColoredPath
import signature.ui.SignatureView

class HandwritingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Each entry owns copies of the path and paint made at ACTION_UP, so resetting currentPath or
     * replacing paint leaves it intact.
     */
    val strokes = arrayListOf<ColoredPath>()
    private var currentPath = Path()
    private var paint: Paint
    private var color = Color.WHITE
    private var strokeWidth = DisplayHelper.dpToPxInt(5).toFloat()
    private var lastSize = SizeF(0f, 0f)
    /**
     * This is fixed at construction, and screenWidth starts equal to it, giving a scale of 1 until
     * onSizeChanged or resetCanvasSize sets the view width. Example: a 15 px base width, 540 px
     * view and 1080 minimum draw at 7.5 px.
     */
    private val minScreenSize = minOf(DisplayHelper.getScreenWidth(), DisplayHelper.getScreenHeight())
    private var screenWidth = minScreenSize

    var listener: SignatureView? = null

    init {
        paint = Paint()
        paint.apply {
            isAntiAlias = true
            this.color = this@HandwritingView.color
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@HandwritingView.strokeWidth
        }

        // At this point screenWidth equals minScreenSize, so the rebuilt paint keeps the unscaled
        // width.
        updatePaint()
    }

    private fun updatePaint() {
        // A new Paint object is built rather than the old one changed; stored strokes hold their
        // own copies and are restyled by refreshStrokes.
        paint = Paint().apply {
            isAntiAlias = true
            this.color = this@HandwritingView.color
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@HandwritingView.strokeWidth * screenWidth / minScreenSize
        }
    }

    private fun refreshStrokes() {
        strokes.forEach {
            it.paint.color = color
            it.paint.strokeWidth = strokeWidth * screenWidth / minScreenSize
        }
        invalidate()
    }

    fun getImage(): Bitmap {
        // Renders the whole view, background included, through draw(). The view must be laid out,
        // since a zero width or height makes bitmap creation throw.
        return createBitmap(width, height).applyCanvas {
            drawColor(Color.TRANSPARENT)
            draw(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        strokes.forEach {
            canvas.drawPath(it.path, it.paint)
        }

        canvas.drawPath(currentPath, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val msg = "onSizeChanged w $w minScreenWidth $minScreenSize"
        c_2.a_4.C(3, "HandwritingView - $msg")
        this.screenWidth = w

        // On first layout (an old side of zero) or with an unchanged size, the code only records
        // the size; no stroke is rescaled.
        if (oldw == 0 || oldh == 0 || (w == oldw && h == oldh)) {
            lastSize = SizeF(w.toFloat(), h.toFloat())
        } else {
            val newSize = SizeF(w.toFloat(), h.toFloat())
            if (lastSize.width == 0f || lastSize.height == 0f) {
                lastSize = newSize
            } else {
                // Going from 1000×500 to 500×500 gives percentX 0.5 and percentY 1, so paths
                // shrink horizontally only.
                val percentX = newSize.width / lastSize.width
                val percentY = newSize.height / lastSize.height
                strokes.forEach {
                    val newPath = Path()
                    val paint = Paint(it.paint)
                    val scale = Matrix()
                    scale.setScale(percentX, percentY)
                    it.path.transform(scale, newPath)
                    it.path = newPath
                    it.paint = paint
                }

                lastSize = newSize
                updatePaint()
                refreshStrokes()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX = event.x
        val eventY = event.y

        // Any other action, ACTION_CANCEL included, changes nothing, yet the event is still
        // consumed.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                currentPath.moveTo(eventX, eventY)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                currentPath.lineTo(eventX, eventY)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                strokes.add(ColoredPath().apply {
                    path = Path(currentPath)
                    paint = Paint(this@HandwritingView.paint)
                })

                currentPath.reset()
                performClick()
                invalidate()

                // Restart the listener's delayed update
                (listener as SignatureHandwritingView?)?.let {
                    // Removing before posting keeps one pending run, so strokes 200 ms apart move
                    // it to 500 ms after the last one.
                    it.debounceHandler.removeCallbacks(it.debounceRunnable)
                    it.debounceHandler.postDelayed(it.debounceRunnable, 500L)
                }
            }
        }

        return true
    }

    fun setColor(newColor: Int) {
        color = newColor
        updatePaint()
        refreshStrokes()

        (listener as SignatureHandwritingView?)?.let {
            it.debounceHandler.removeCallbacks(it.debounceRunnable)
            it.debounceHandler.postDelayed(it.debounceRunnable, 500L)
        }
    }

    fun setStrokeWidth(newWidth: Int) = setStrokeWidth(newWidth.toFloat())

    /** The stroke in progress. */
    val path: Path
        get() = currentPath

    /** Takes the view's present width as the one stroke widths are scaled to, and restyles every stroke. */
    fun resetCanvasSize() {
        screenWidth = width
        updatePaint()
        refreshStrokes()
    }

    fun setStrokeWidth(newWidth: Float) {
        strokeWidth = newWidth
        updatePaint()
        refreshStrokes()

        (listener as SignatureHandwritingView?)?.let {
            it.debounceHandler.removeCallbacks(it.debounceRunnable)
            it.debounceHandler.postDelayed(it.debounceRunnable, 500L)
        }
    }
}
