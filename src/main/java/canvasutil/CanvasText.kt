package canvasutil

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * Draws [text] with its baseline at (x, y) in [color] and [textSize], on a translucent dark
 * rounded box a quarter of the text size wider on each side, so it stays readable over the
 * preview. The paint's colour, size and style are left as they were.
 */
fun Canvas.drawTextWithBackground(
    paint: Paint,
    text: String,
    x: Float,
    y: Float,
    color: Int,
    textSize: Float,
) {
    val oldColor = paint.color
    val oldSize = paint.textSize
    val oldStyle = paint.style
    paint.textSize = textSize
    val metrics = paint.fontMetrics
    val pad = textSize / 4f
    val box = RectF(x - pad, y + metrics.ascent - pad / 2f, x + paint.measureText(text) + pad, y + metrics.descent + pad / 2f)
    paint.style = Paint.Style.FILL
    paint.color = Color.argb(0x4D, 0, 0, 0)
    drawRoundRect(box, pad, pad, paint)
    paint.color = color
    drawText(text, x, y, paint)
    paint.color = oldColor
    paint.textSize = oldSize
    paint.style = oldStyle
}
