/*
 * Draws a framing overlay. The preset cover drawable is the background, and one corner bitmap is
 * stamped at all four corners. Negative scales mirror that single image to fit each corner.
 */
package com.valmevik.camera.camera.view.preset

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util4.AppUtil
import com.brabemex.lib_base.base.BaseApp
import com.valmevik.camera.R

class CameraPresetCoverView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    private val paint = android.graphics.Paint()
    /**
     * Decoded once in init from the app-wide resources, not on every draw.
     */
    private lateinit var cornerBitmap: Bitmap

    init {
        setBackgroundResource(R.drawable.preset_camera_cover)
        cornerBitmap =
            BitmapFactory.decodeResource(
                BaseApp.getInstance().resources,
                R.drawable.preset_effect_corner
            )
    }

    /**
     * Reused on every draw. It always spans 0 to cornerSize on both axes, and the canvas transform
     * places it.
     */
    private val cornerRect = RectF()

    override fun onDraw(canvas: Canvas) {
        // Each corner is 20dp square and inset 10dp from the view's edges.
        val cornerSize = AppUtil.dpToPxInt(20).toFloat()
        val cornerPadding = AppUtil.dpToPxInt(10).toFloat()
        cornerRect.set(0f, 0f, cornerSize, cornerSize)
        // Each save/restore pair resets the canvas, so the next corner's translate and scale start
        // from the untransformed origin.
        canvas.save()
        //左上角
        canvas.translate(cornerPadding, cornerPadding)
        canvas.drawBitmap(cornerBitmap, null, cornerRect, paint)
        canvas.restore()

        //右上角
        canvas.save()
        // Flipping x after moving to the right inset makes the rect extend leftward. At 1px per
        // dp, a 300px-wide view gets a corner covering x 270 to 290.
        canvas.translate(measuredWidth - cornerPadding, cornerPadding)
        canvas.scale(-1f, 1f)
        canvas.drawBitmap(cornerBitmap, null, cornerRect, paint)
        canvas.restore()

        //右下角
        canvas.save()
        canvas.translate(measuredWidth - cornerPadding, measuredHeight - cornerPadding)
        // Negative scales on both axes make the bitmap extend up and left from the bottom-right
        // inset.
        canvas.scale(-1f, -1f)
        canvas.drawBitmap(cornerBitmap, null, cornerRect, paint)
        canvas.restore()
        //左下角
        canvas.save()
        canvas.translate(cornerPadding, measuredHeight - cornerPadding)
        canvas.scale(1f, -1f)
        canvas.drawBitmap(cornerBitmap, null, cornerRect, paint)
        canvas.restore()

    }
}
