/*
 * Blends an iris image over the eyes in one GL pass. setupTexture uploads effectedBitmap into
 * effectedTexHandle when the bitmap object changes, no texture exists, or the context was
 * replaced. bindTextures binds the photo to unit 0 and the iris texture to unit 1, then sends
 * strength and both outlines through setPoints.
 */
package app.gl.filter

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20

/**
 * Pupil beautifier: blends effectedBitmap (the iris image drawn over both eyes, transparent
 * elsewhere) over the photo by strength, inside the iris outlines given by the key points.
 */
class IrisBlendFilter : GLFilter() {
    var rightIrisPoints: Array<PointF> = arrayOf()
    var leftIrisPoints: Array<PointF> = arrayOf()
    var strength = 0f
    var effectedTexHandle = -1
    var effectedBitmap: Bitmap? = null
    private var uploadedBitmap: Bitmap? = null

    fun setIrisPoints(right: Array<PointF>, left: Array<PointF>, strength: Float) {
        rightIrisPoints = right
        leftIrisPoints = left
        this.strength = strength
    }

    override fun getFragmentShaderName(): String = "irisBlend.fs"

    override fun setupTexture() {
        val bitmap = effectedBitmap
        if (bitmap != null && (isContextChanged || bitmap != uploadedBitmap || effectedTexHandle == -1)) {
            effectedTexHandle = uploadBitmapTexture(if (isContextChanged) -1 else effectedTexHandle, bitmap)
            uploadedBitmap = bitmap
        }
    }

    override fun bindTextures(texture: Int, texture2: Int) {
        GlHelper.bindTextureUniform("inputTex", program, 0, texture)
        val hasIris = effectedBitmap != null && effectedTexHandle != -1
        if (hasIris) GlHelper.bindTextureUniform("irisTex", program, 1, effectedTexHandle)
        // Without an uploaded iris texture, strength is sent as 0 whatever was set.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "strength"), if (hasIris) strength else 0f)
        setPoints("rightIris", rightIrisPoints)
        setPoints("leftIris", leftIrisPoints)
    }

    /** Up to MAX_POINTS points as x,y pairs plus their count ("<name>Points", "<name>Count"). */
    private fun setPoints(name: String, points: Array<PointF>) {
        // At most MAX_POINTS are sent, so 7 points give count 5 and the last two are dropped.
        val count = minOf(points.size, MAX_POINTS)
        // This is always 10 floats, since glUniform2fv below uploads all MAX_POINTS pairs. Slots
        // past count stay 0, so 3 points leave pairs 3 and 4 at (0, 0).
        val packed = FloatArray(MAX_POINTS * 2)
        for (i in 0 until count) {
            packed[i * 2] = points[i].x
            packed[i * 2 + 1] = points[i].y
        }
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name + "Count"), count)
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(program, name + "Points"), MAX_POINTS, packed, 0)
    }

    companion object {
        const val MAX_POINTS = 5
    }
}
