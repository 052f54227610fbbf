/*
 * Runs a thresholded Sobel pass over a grey image, optionally masked. setupTexture keeps one mask
 * texture and re-uploads inputBitmap only when a different bitmap object arrives. bindTextures
 * reads inputTexHandle when it is set, or else the pipeline's incoming texture, with the mask on
 * unit 1.
 */
package app.gl.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

/**
 * Sobel edge pass over [inputTexHandle] (a grey image): pixels whose gradient magnitude passes
 * [sobelThreshold] are marked, limited to the area [inputBitmap] (a mask) allows.
 */
class SobelEdgeFilter : GLFilter() {
    var sobelThreshold = 1f
    var inputTexHandle = -1
    var inputBitmap: Bitmap? = null
    private var maskTexture = -1
    private var uploadedMask: Bitmap? = null

    init {
        name = "GLFilterSobelEdge"
    }

    override fun getFragmentShaderName(): String = "sobelEdge.fs"

    override fun setupTexture() {
        if (maskTexture == -1 || isContextChanged) {
            // This is a 1×1 placeholder; texImage2D below redefines it at the bitmap's size.
            maskTexture = GlHelper.createTexture(1, 1)
            uploadedMask = null
        }
        val mask = inputBitmap ?: return
        if (mask !== uploadedMask && !mask.isRecycled) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mask, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            uploadedMask = mask
        }
    }

    override fun bindTextures(texture: Int, texture2: Int) {
        GlHelper.bindTextureUniform("inputTex", program, 0, if (inputTexHandle != -1) inputTexHandle else texture)
        GlHelper.bindTextureUniform("maskTex", program, 1, maskTexture)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "threshold"), sobelThreshold)
        // This is one pixel step in texture coordinates, e.g. 1/1080 ≈ 0.000926 for a 1080 px wide
        // view.
        GLES20.glUniform2f(
            GLES20.glGetUniformLocation(program, "texelSize"),
            1f / viewSize.width, 1f / viewSize.height
        )
        // hasMask is 1 whenever inputBitmap is non-null.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "hasMask"), if (inputBitmap != null) 1 else 0)
    }
}
