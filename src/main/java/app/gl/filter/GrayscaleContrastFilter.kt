package app.gl.filter

import android.opengl.GLES20

/**
 * Grey pass of the spot-removal chain: turns the image grey and stretches its contrast by
 * [contrast]. The grey result is also kept in its own texture ([textureId]), which both Sobel edge
 * passes of SpotRemovalPipeline read after the ping-pong textures have moved on.
 */
class GrayscaleContrastFilter : KeptTextureFilter() {
    var contrast = 1f

    init {
        name = "GLFilterGrayscaleContrast"
    }

    override fun getFragmentShaderName(): String = "grayscaleContrast.fs"

    override fun bindTextures(texture: Int, texture2: Int) {
        GlHelper.bindTextureUniform("inputTex", program, 0, texture)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "contrast"), contrast)
        // The quad is already set up by draw: render it once into our own texture, then let draw
        // render it again into the pipeline's target.
        val previous = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0
        )
        GLES20.glViewport(0, 0, viewSize.width, viewSize.height)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, VERTEX_COUNT)
        GlHelper.checkGlError("GrayscaleContrastFilter keep")
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0])
    }
}
