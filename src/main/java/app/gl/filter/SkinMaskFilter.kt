package app.gl.filter

import android.graphics.Bitmap
import android.opengl.GLES20

/**
 * Face beauty pass limited to the skin: the shader mixes its effect in by the skin mask (white =
 * skin). Without a mask the whole image is treated. Subclasses bind their own strength uniform.
 */
abstract class SkinMaskFilter(private val shaderName: String) : GLFilter() {
    var skinMaskTexHandle = -1
    var skinMaskBitmap: Bitmap? = null
    private var uploadedMask: Bitmap? = null

    override fun getFragmentShaderName(): String = shaderName

    /** Sets the subclass's strength uniform on [program]. */
    protected abstract fun bindStrength()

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
        bindStrength()
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "texelSize"), 1f / viewSize.width, 1f / viewSize.height)
    }
}
