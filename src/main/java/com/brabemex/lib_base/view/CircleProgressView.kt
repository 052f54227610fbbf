/*
 * Draws a circular progress ring: a full background circle plus an arc covering current percent of
 * 360 degrees. The arc starts at the angle chosen by the location_start attribute. The constructor
 * reads stroke width, colour and start position from XML once, and every assignment to current
 * triggers a redraw. The view measures itself as a square using the smaller of the offered sizes.
 */
package com.brabemex.lib_base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.valmevik.lib_base.R
import listener.AnimProgressListener

class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Percent where 100 is a full circle; onDraw uses integer math, so 33 gives 33*360/100 = 118
     * degrees.
     */
    var current: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    private var progressColor: Int = Color.RED

    //底色画笔
    private val backgroundPaint: Paint
    //进度条画笔
    private val progressPaint: Paint

    private var startAngle = 0f
    private val locationStart: Int
    private val progressWidth: Float

    init {
        // Default stroke of 4dp in whole pixels, rounded by adding 0.5 before truncating, e.g.
        // density 2.75 gives 11.5, then 11.
        val CIRCLE_DEFAULT_PROGRESS_WIDTH =
            (4 * context.resources.displayMetrics.density + 0.5f).toInt()
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        locationStart = a.getInt(R.styleable.CircleProgressView_location_start, 1)
        progressWidth = a.getDimension(R.styleable.CircleProgressView_progress_width, CIRCLE_DEFAULT_PROGRESS_WIDTH.toFloat())
        progressColor = a.getColor(R.styleable.CircleProgressView_progress_color, progressColor)
        a.recycle() // 回收TypedArray

        //底色画笔
        backgroundPaint = Paint()
        backgroundPaint.isAntiAlias = true
        backgroundPaint.strokeWidth = progressWidth
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.color = resources.getColor(R.color.transparent)
        backgroundPaint.strokeCap = Paint.Cap.ROUND

        //进度条画笔
        progressPaint = Paint()
        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = progressWidth
        progressPaint.color = progressColor
        progressPaint.strokeCap = Paint.Cap.ROUND


        // 1 starts at the left (-180), 2 at the top (-90), 3 at the right (0), 4 at the bottom
        // (90); any other value keeps 0.
        when (locationStart) {
            1 -> startAngle = -180f
            2 -> startAngle = -90f
            3 -> startAngle = 0f
            4 -> startAngle = 90f
        }
    }

    fun setOnAnimProgressListener(listener: AnimProgressListener) {

    }

    override fun onDraw(canvas: Canvas) {
        // Insets the bounds by half the stroke width so the stroke stays inside the view.
        val space = progressWidth / 2
        val rectF = RectF(space, space, width - space, height - space)
        canvas.drawArc(rectF, 0f, 360f, false, backgroundPaint)

        val sweepAngle: Float = (current * 360 / 100).toFloat()
        canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both sides take the smaller offered size, e.g. 300 by 200 measures 200 by 200; spec
        // modes are not consulted.
        var wms = MeasureSpec.getSize(widthMeasureSpec)
        var hms = MeasureSpec.getSize(heightMeasureSpec)
        if (wms < hms) {
            hms = wms
        } else {
            wms = hms
        }
        setMeasuredDimension(wms, hms)
    }
}
