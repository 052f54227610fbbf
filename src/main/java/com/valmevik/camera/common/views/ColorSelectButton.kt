/*
 * Draws a colour swatch: a filled circle in innerCircleColor at the centre of a button_background
 * backdrop clipped to its outline. Setting the colour updates the fill paint and invalidates, so
 * the next onDraw shows it.
 */
package com.valmevik.camera.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util4.DisplayHelper
import com.google.android.gms.internal.play_billing.q1_2
import com.valmevik.camera.R
import resources.Drawables

class ColorSelectButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val outerCirclePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DisplayHelper.dpToPxInt(2).toFloat()
    }
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    var innerCircleColor: Int = 0xFFFFFFFF.toInt()
        set(value) {
            field = value
            fillPaint.color = value
            invalidate()
        }

    init {
        val outerColor = Color.parseColor("#1affffff")
        outerCirclePaint.color = outerColor
        // The property initializer does not run the setter, so init must copy the default white
        // into fillPaint itself.
        fillPaint.color = innerCircleColor

        this.background = Drawables.getDrawable(context, R.drawable.button_background)
        this.clipToOutline = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        // The radius is 0.6 times q1_2.d of the two centre values; a 100×120 view centres the
        // circle at (50, 60).
        canvas.drawCircle(centerX, centerY, q1_2.d(centerX, centerY) * 0.6f, fillPaint)
    }
}
