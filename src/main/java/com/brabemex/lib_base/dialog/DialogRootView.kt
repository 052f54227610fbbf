/*
 * Clips a FrameLayout and everything it draws to a rounded rectangle with separate corner radii,
 * and can cap its measured size. onSizeChanged records the new size and calls updatePath, which
 * rebuilds the clip path and invalidates. draw then clips the canvas with that path before any
 * drawing happens. Setting a corner radius does not rebuild the path, so call updatePath after
 * changing radii. A positive maxWidth or maxHeight replaces the parent's measure spec with an
 * AT_MOST limit.
 */
package com.brabemex.lib_base.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class DialogRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Cached rounded outline used as the clip; it stays empty until the first onSizeChanged builds
     * it.
     */
    private val path = Path()
    private var width = 0
    private var height = 0

    var maxWidth = 0
        set(value) {
            field = value
            invalidate()
        }

    var maxHeight = 0
        set(value) {
            field = value
            invalidate()
        }


    var topLeftRadius: Float = 0F
    var topRightRadius: Float = 0F
    var bottomRightRadius: Float = 0F
    var bottomLeftRadius: Float = 0F

    fun updatePath() {
        path.reset()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // Each corner uses its radius for both x and y, in top-left, top-right, bottom-right,
        // bottom-left order.
        path.addRoundRect(
            rect, floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            ), Path.Direction.CW
        )
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        canvas.clipPath(path)
        super.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMS = widthMeasureSpec
        if (maxWidth > 0) {
            // The parent's spec is dropped entirely, so maxWidth 600 yields AT_MOST 600 even when
            // the parent offered exactly 400; zero or less keeps the parent's spec.
            widthMS = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }
        var heightMS = heightMeasureSpec
        if (maxHeight > 0) {
            heightMS = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMS, heightMS);
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skips the rebuild when the size did not actually change.
        if (width != w || height != h) {
            width = w
            height = h
            updatePath()
        }
    }
}
