/*
 * Draws a ruler of ticks evenly spaced across the width and standing on the bottom edge. Every
 * tenth tick is white and the rest are grey. A dot sits above the center tick.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import com.valmevik.lib_base.R

class RulerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val totalTicks = 40
    val highlightedTicks: Set<Int> = setOf(0, 10, 20, 30, totalTicks)
    val tickWidth = DisplayHelper.dpToPxInt(1).toFloat()
    val tickHeight = DisplayHelper.dpToPxInt(10).toFloat()
    val dotRadius = 3f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Ticks 0 through 40 make 41 lines, so tick 40 lands at x = width. For example, width 400
        // gives 10px spacing.
        val tickSpacing = width.toFloat() / totalTicks

        paint.apply {
            strokeWidth = tickWidth
        }

        for (i in 0..totalTicks) {
            paint.color = if (highlightedTicks.contains(i)) {
                Color.WHITE
            } else {
                ViewUtils.getColor2(R.color.black_60_d8d8d8)
            }

            val x = i * tickSpacing
            canvas.drawLine(x, height - tickHeight, x, height.toFloat(), paint)
            // Tick 20 is the middle of 0..40; the dot is centered halfway between the top of the
            // view and the tick tops.
            if (i == 20) {
                // Dot above the center tick
                paint.color = ViewUtils.getColor2(R.color.black_60_d8d8d8)
                canvas.drawCircle(
                    x, (height - tickHeight) / 2, dotRadius, paint
                )
            }
        }
    }
}
