package app.paint

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

/** Builds the paints of the mask layers. kind tells the merged roles apart (9 = gradient fills). */
class PaintFactory(@JvmField val kind: Int) {

    /**
     * A filled, anti-aliased paint with a vertical gradient from [startColor] at y = [startY] to
     * [endColor] at y = [endY] (clamped beyond).
     */
    fun withBounds(startY: Float, endY: Float, startColor: Int, endColor: Int): Paint {
        return Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            shader = LinearGradient(0f, startY, 0f, endY, startColor, endColor, Shader.TileMode.CLAMP)
        }
    }
}
