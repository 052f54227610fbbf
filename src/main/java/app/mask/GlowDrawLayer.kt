/*
 * Clears the layer's bitmap and repaints it with up to two white shapes: a soft elliptical glow
 * described by glowData and a straight streak band described by streakData. setData swaps in new
 * glow settings and repaints at once, while streakData has no setter and only shows after the next
 * draw call. Each shape is drawn in its own rotated, translated frame that is saved and restored
 * around it, so the glow's transform never affects the streak. The paint, gradient matrix and
 * paint factory are kept as fields and reused on every draw, so their state is rewritten on each
 * pass.
 */
package app.mask

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import app.common.dpToPxFloat
import app.frame.LinearMask
import app.frame.RadialMask
import app.layer.BaseLayer
import app.paint.PaintFactory
import com.google.android.gms.internal.play_billing.q1_2

class GlowDrawLayer : BaseLayer(1) {
    var glowData = RadialMask()
    var streakData = LinearMask()
    val paintFactory = PaintFactory(9)
    val ovalPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    /**
     * Reused on every draw; it is reset before scaling because preScale multiplies into whatever
     * the matrix already holds.
     */
    val shaderMatrix = Matrix()

    fun setData(data: RadialMask) {
        glowData = data
        draw()
    }

    // Set appropriate publicly facing instance variables before calling this function
    fun draw() {
        (bitmap as Bitmap?)?.apply {
            val canvas = Canvas(this)
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            if (glowData.enabled2) {
                val canvasWidth = canvas.width

                val radialGradientCenter = glowData.center
                val radialGradientXRadius = glowData.xRadius.dpToPxFloat()
                val radialGradientYRadius = glowData.yRadius.dpToPxFloat()

                // The save count is restored in finally, so the translate and rotate are undone
                // before the streak is drawn, even if drawing throws.
                val save = canvas.save()
                try {
                    canvas.translate(radialGradientCenter.x, radialGradientCenter.y)
                    // rotationAngle is treated as radians and turned into degrees for
                    // Canvas.rotate, so a value of about 1.5708 turns the oval by 90 degrees.
                    canvas.rotate(Math.toDegrees(glowData.rotationAngle.toDouble()).toFloat())
                    val rect = RectF(
                        -radialGradientXRadius,
                        -radialGradientYRadius,
                        radialGradientXRadius,
                        radialGradientYRadius,
                    )

                    fun RadialMask.getRadialGradient(): RadialGradient {
                        // Alpha 254 at the centre fading to fully transparent at the edge
                        val colors = intArrayOf(
                            Color.argb(254, 255, 255, 255),
                            Color.argb(0, 255, 255, 255),
                        )
                        // The fade runs from the first stop out to the edge, and that stop is one
                        // minus what q1_2.e returns for feather and 0f; if that value were 0.3,
                        // the glow would stay solid out to 70% of the radius.
                        val stops = floatArrayOf(
                            1f - q1_2.e(feather, 0f),
                            1f,
                        )

                        // The gradient is a circle of radius xRadius centred at the frame origin,
                        // and the local matrix below bends it into the oval's shape.
                        return RadialGradient(0f, 0f, radialGradientXRadius, colors, stops, Shader.TileMode.CLAMP)
                    }

                    val radialGradient = glowData.getRadialGradient()

                    shaderMatrix.apply {
                        reset()
                        // Squashes the circular gradient vertically to match the oval; with
                        // xRadius 100px and yRadius 50px the scale is 0.5, so the 100px circle
                        // becomes a 100 by 50 ellipse.
                        preScale(1f, radialGradientYRadius / radialGradientXRadius)
                    }
                    radialGradient.setLocalMatrix(shaderMatrix)
                    ovalPaint.shader = radialGradient
                    canvas.drawOval(rect, ovalPaint)
                } finally {
                    canvas.restoreToCount(save)
                }
            }
            if (streakData.isOn) {
                // Horizontal lengths are expressed against a 1000-unit canvas width; for a
                // 1080px-wide bitmap this is 1.08.
                val widthScale = canvas.width / 1000.0f

                val save = canvas.save()
                try {
                    val center = streakData.center
                    canvas.translate(center.x, center.y)
                    canvas.rotate(Math.toDegrees(streakData.rotationAngle.toDouble()).toFloat())

                    // Gets the paint from the factory using the same top and bottom values as the
                    // lower rectangle, with the two colours running from white to transparent.
                    val paint1 = paintFactory.withBounds(
                        (-2.0f).dpToPxFloat(),
                        streakData.distance.dpToPxFloat(),
                        Color.parseColor("#FEFFFFFF"),
                        Color.TRANSPARENT,
                    )

                    // The band runs 1500 scaled units either side of the streak centre, which is
                    // three canvas widths in total; at width 1080 it spans -1620 to 1620.
                    val right = widthScale * 1500.0f
                    val left = -1500.0f * widthScale
                    canvas.drawRect(
                        RectF(
                            left,
                            (-2.0f).dpToPxFloat(),
                            right,
                            streakData.distance.dpToPxFloat(),
                        ),
                        paint1,
                    )

                    // Uses the same colour at both ends, so the upper rectangle has no fade.
                    val paint2 = paintFactory.withBounds(
                        left.dpToPxFloat(),
                        0f,
                        Color.parseColor("#FEFFFFFF"),
                        Color.parseColor("#FEFFFFFF"),
                    )

                    // Covers the area above the line y = 0 in the rotated frame, with its top edge
                    // taken from the converted left value.
                    canvas.drawRect(
                        RectF(
                            left,
                            left.dpToPxFloat(),
                            right,
                            0f,
                        ),
                        paint2,
                    )
                } finally {
                    canvas.restoreToCount(save)
                }
            }
        }
    }
}
