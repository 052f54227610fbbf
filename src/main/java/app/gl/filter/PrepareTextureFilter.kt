package app.gl.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

/**
 * First pass of a pipeline: uploads [inputBitmap] into its own texture ([textureId]) and draws it,
 * so the passes after it start from the bitmap. Other passes read [textureId] as the source image.
 */
class PrepareTextureFilter : GLFilter() {
    var inputBitmap: Bitmap? = null
    var textureId = -1
    private var uploadedBitmap: Bitmap? = null

    init {
        name = "GLFilterPrepareTexture"
    }

    override fun getFragmentShaderName(): String = "copy.fs"

    override fun setupTexture() {
        if (textureId == -1 || isContextChanged) {
            textureId = GlHelper.createTexture(viewSize.width, viewSize.height)
            uploadedBitmap = null
        }
        val bitmap = inputBitmap ?: return
        if (bitmap !== uploadedBitmap && !bitmap.isRecycled) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            uploadedBitmap = bitmap
        }
    }

    override fun bindTextures(texture: Int, texture2: Int) {
        GlHelper.bindTextureUniform("inputTex", program, 0, textureId)
    }
}
