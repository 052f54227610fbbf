package app.gl.filter

import android.graphics.Bitmap
import android.opengl.GLES20

/**
 * Face beauty pass limited to the skin: the shader mixes its effect in by the skin mask (white =
 * skin). Without a mask the whole image is treated.
 */
class SkinWarmthFilter : GLFilter() {
    var skinMaskTexHandle = -1
    var skinMaskBitmap: Bitmap? = null
    var warmthFactor = 0f
    private var uploadedMask: Bitmap? = null

    override fun getFragmentShaderName(): String = "skinWarmth.fs"

    override fun setupTexture() {
        val mask = skinMaskBitmap
        if (mask != null && (isContextChanged || mask != uploadedMask || skinMaskTexHandle == -1)) {
            skinMaskTexHandle = uploadBitmapTexture(if (isContextChanged) -1 else skinMaskTexHandle, mask)
            uploadedMask = mask
        }
    }

    override fun bindTextures(texture: Int, texture2: Int) {
        GlHelper.bindTextureUniform("inputTex", program, 0, texture)
        val hasMask = skinMaskBitmap != null && skinMaskTexHandle != -1
        if (hasMask) GlHelper.bindTextureUniform("skinMaskTex", program, 1, skinMaskTexHandle)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "hasMask"), if (hasMask) 1 else 0)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "warmthFactor"), warmthFactor)
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "texelSize"), 1f / viewSize.width, 1f / viewSize.height)
    }
}
