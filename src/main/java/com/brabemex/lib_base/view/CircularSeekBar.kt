/*
 * Draws a ring with a progress arc that starts at 12 o'clock, and lets the user set progress by
 * touching or dragging around the centre. progress starts from the circle_progress attribute, and
 * every assignment redraws. onTouchEvent turns the touch angle into progress using the same
 * clockwise, top-zero convention as the drawn arc. Colours and the 20px stroke width are fixed in
 * init.
 */
package com.brabemex.lib_base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.valmevik.lib_base.R

/**
 * attrs is non-null, so this view can only be built with an attribute set, as during XML
 * inflation.
 */
class CircularSeekBar @JvmOverloads constructor(context: Context,
                                        attrs: AttributeSet) : View(context, attrs) {


    val backgroundPaint: Paint
    val progressPaint: Paint
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }
    val max = 100
    val arcBounds = RectF()

    init {
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.LTGRAY
            strokeWidth = 20f
        }

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.BLUE
            strokeWidth = 20f
        }

        // 读取自定义属性
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CircularSeekBar, 0, 0)
        try {
            progress = a.getInt(R.styleable.CircularSeekBar_circle_progress, 0)
        } finally {
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cx = width / 2f
        val cy = height / 2f
        // The radius comes from the width minus horizontal padding only, and the circle is centred
        // in the view; height is not considered. The stroke is centred on this radius.
        val radius = (width - paddingLeft - paddingRight) / 2f

        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)

        // 绘制背景
        canvas.drawArc(arcBounds, 0f, 360f, false, backgroundPaint)

        // 绘制进度
        val progressAngle = 360f * (progress.toFloat() / max.toFloat())
        // For example, progress 25 of max 100 sweeps 90 degrees clockwise from the top.
        canvas.drawArc(arcBounds, -90f, progressAngle, false, progressPaint)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event fails both checks and falls through to the superclass.
        if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
            val cx = width / 2f
            val cy = height / 2f
            val x = event.x
            val y = event.y
            val dx = x - cx
            val dy = y - cy
            val distance = Math.sqrt((dx * dx + dy * dy).toDouble())

            // atan2 returns -180..180 with 0 at 3 o'clock. Because screen y points down, angles
            // grow clockwise. Adding 90 moves zero to 12 o'clock to match the arc, and negative
            // angles are folded into 270..360, so a touch straight below centre gives 180°, which
            // is progress 50.
            val angle = Math.toDegrees(Math.atan2(dy.toDouble(), dx.toDouble())).toFloat() + 90f
            val newProgressAngle = if (angle < 0) 360 + angle else angle
            // Folded angles lie from 0 up to but not including 360, so touches give progress
            // 0..99; e.g. up-left of centre gives -135 + 90 = -45, folded to 315, which is
            // progress 87.
            progress = (newProgressAngle / 360f * max).toInt()
            invalidate()
            return true
        }
        return super.onTouchEvent(event)
    }
}
