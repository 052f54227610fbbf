/*
 * Draws a watermark bitmap onto a canvas inside a target rectangle, placed at one of six anchor
 * positions. It is called as a six-argument function. The watermark is scaled to a height of 320
 * times the GlHelper.computeBlurScale factor for the rectangle's size, keeping its aspect ratio.
 * Edge anchors are inset by 80 times that same factor.
 */
package app.filter2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.Size
import app.gl.filter.GlHelper

class WatermarkDrawer(val watermark: Bitmap,
                      val align: WatermarkPosition,
                      val canvas: Canvas) :
        (Float, Float, Int, Int, Int, Int) -> Unit {

    override fun invoke(
        left: Float, top: Float,
        width: Int, height: Int,
        imageWidth: Int, imageHeight: Int) {

        val scale = GlHelper.computeBlurScale(Size(width, height))

        val wm_base_h = 320f * scale
        val wm_h = watermark.height
        val wm_w = watermark.width
        // Width follows the aspect ratio: at scale 0.5 the height is 160, and a 400×200 watermark
        // becomes 320 wide.
        val wm_base_w = wm_base_h / wm_h * wm_w

        val wm = Bitmap.createScaledBitmap(watermark, wm_base_w.toInt(), wm_base_h.toInt(), true)

        val x: Float
        val y: Float
        when (align) {
            WatermarkPosition.leftTop -> {
                x = left + 80 * scale
                y = top + 80 * scale
            }
            WatermarkPosition.leftBottom -> {
                x = left + 80 * scale
                // Bottom anchors subtract the watermark height and inset from the rectangle's
                // bottom edge.
                y = top + height - wm_base_h - 80 * scale
            }
            WatermarkPosition.rightTop -> {
                x = left + width - wm_base_w - 80 * scale
                y = top + 80 * scale
            }
            WatermarkPosition.rightBottom -> {
                x = left + width - wm_base_w - 80 * scale
                y = top + height - wm_base_h - 80 * scale
            }
            WatermarkPosition.centerBottom -> {
                // width / 2 is integer division before the float math, so an odd width loses half
                // a pixel.
                x = left + width / 2 - wm_base_w / 2
                y = top + height - wm_base_h - 80 * scale
            }

            WatermarkPosition.center -> {
                x = left + width / 2 - wm_base_w / 2f
                y = top + height / 2 - wm_base_h / 2f
            }
        }

        // Drawn into the float rect, so the bitmap's truncated integer size is stretched back to
        // the exact computed size.
        canvas.drawBitmap(wm, null, RectF(x, y, x + wm_base_w, y + wm_base_h), null)
    }
}
