/*
 * Recolors hair in one GL pass. setupTexture uploads maskBitmap into maskTexture when the bitmap
 * object changes, no texture exists yet, or the GL context was replaced. bindTextures then binds
 * the photo to unit 0, binds the mask to unit 1 when present, and sets hasMask, intensity and
 * targetColor.
 */
package app.gl.filter

import android.graphics.Bitmap
import android.opengl.GLES20

/** Recolors the hair: the hair mask (white = hair) blends targetColor (r, g, b in 0..1) in by intensity. */
class HairColorFilter : GLFilter() {
    var intensity = 0f
    var maskBitmap: Bitmap? = null
    var targetColor: Array<Float> = arrayOf(0f, 0f, 0f)
    private var maskTexture = -1
    private var uploadedMask: Bitmap? = null

    override fun getFragmentShaderName(): String = "hairColor.fs"

    override fun setupTexture() {
        val mask = maskBitmap
        if (mask != null && (isContextChanged || mask != uploadedMask || maskTexture == -1)) {
            maskTexture = uploadBitmapTexture(if (isContextChanged) -1 else maskTexture, mask)
            uploadedMask = mask
        }
    }

    override fun bindTextures(texture: Int, texture2: Int) {
        GlHelper.bindTextureUniform("inputTex", program, 0, texture)
        // This is false until a mask has been both set and uploaded; hasMask is then sent as 0 and
        // unit 1 is left unbound.
        val hasMask = maskBitmap != null && maskTexture != -1
        if (hasMask) GlHelper.bindTextureUniform("maskTex", program, 1, maskTexture)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "hasMask"), if (hasMask) 1 else 0)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "intensity"), intensity)
        // Missing components become 0, so arrayOf(1f) is sent as (1, 0, 0); entries past the third
        // are ignored.
        GLES20.glUniform3f(
            GLES20.glGetUniformLocation(program, "targetColor"),
            targetColor.getOrElse(0) { 0f }, targetColor.getOrElse(1) { 0f }, targetColor.getOrElse(2) { 0f }
        )
    }
}
