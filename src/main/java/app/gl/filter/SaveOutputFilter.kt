package app.gl.filter

import android.opengl.GLES20

/**
 * Keeps a copy of the image reaching it: the incoming texture is copied into its own texture
 * ([textureId]) and drawn on unchanged, so later passes can read this stage's result after the
 * ping-pong textures have been reused.
 */
class SaveOutputFilter : KeptTextureFilter() {

    init {
        name = "GLFilterSaveOutput"
    }

    override fun getFragmentShaderName(): String = "copy.fs"

    override fun bindTextures(texture: Int, texture2: Int) {
        // Copy the incoming texture: attach it to a scratch framebuffer and read it into ours.
        val previous = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0
        )
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 0, 0, viewSize.width, viewSize.height)
        GlHelper.checkGlError("SaveOutputFilter copy")
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0])
        GlHelper.bindTextureUniform("inputTex", program, 0, texture)
    }
}
