/*
 * Draws one color swatch. Unselected, it is a 3 dp ring in the swatch's color. Selected, it is a
 * filled disc inside a white outer ring. When inactive, the color is first passed through
 * c_2.n(0.15f, ...). Below the swatch it shows either a text label or, when there is no label and
 * hasData is true, a small white dot. setSelectedState and setHasData redraw at once, but
 * setInitData, showText and text do not, so callers set them before the next redraw.
 */
package com.valmevik.camera.edit.view.hsl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util4.DisplayHelper
import com.bumptech.glide.c_2

class HSLColorRingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Renames the generated setter so it does not clash on the JVM with the explicit setHasData
     * function below.
     */
    @set:JvmName("assignHasData")
    var hasData: Boolean = false
    var showText = false
    private var isActive = true
    private var ringColor = Color.RED
    var text: String = ""

    private val paint = Paint()

    /**
     * Does not invalidate.
     */
    fun setInitData(color: Int) {
        ringColor = color
    }

    private fun getRingColor(): Int {
        return if (isActive) ringColor else c_2.n(0.15f, ringColor)
    }

    fun setSelectedState(newSelected: Boolean, newActive: Boolean) {
        // Uses View's own selected flag, which onDraw reads to choose between the two styles.
        isSelected = newSelected
        isActive = newActive
        invalidate()
    }

    fun setHasData(hasData: Boolean) {
        this.hasData = hasData
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Base radius 7.5 dp: the selected white ring uses 11.25 dp and the filled disc 7.5 + 3 ×
        // 0.35 = 8.55 dp.
        val ringRadius = DisplayHelper.dpToPx(7.5f)
        val centerX = measuredWidth / 2f
        val centerY = measuredHeight / 2f

        if (isSelected) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = DisplayHelper.dpToPxFloat(2)
            paint.color = Color.WHITE

            val whiteRadius = ringRadius * 1.5f
            canvas.drawCircle(centerX, centerY, whiteRadius, paint)

            paint.style = Paint.Style.FILL
            paint.color = getRingColor()
            // Stroke width only sizes the filled disc on the next line; FILL itself ignores it.
            paint.strokeWidth = DisplayHelper.dpToPxFloat(3)
            val colorCircleRadius = ringRadius + paint.strokeWidth * 0.35f
            canvas.drawCircle(centerX, centerY, colorCircleRadius, paint)
        } else {
            paint.style = Paint.Style.STROKE
            paint.color = getRingColor()
            paint.strokeWidth = DisplayHelper.dpToPxFloat(3)
            canvas.drawCircle(centerX, centerY, ringRadius, paint)
        }

        // The label takes precedence, so the data dot appears only when showText is false.
        if (showText) {
            paint.textSize = DisplayHelper.dpToPxFloat(10)
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            val textWidth = paint.measureText(text)
            canvas.drawText(
                text,
                centerX - textWidth / 2f,
                centerY + ringRadius * 3f,
                paint
            )
        } else if (hasData) {
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            canvas.drawCircle(
                centerX,
                centerY + ringRadius * 2.5f,
                DisplayHelper.dpToPx(1.6f),
                paint
            )
        }
    }
}
