package app.gl.filter

import android.opengl.GLES20
import android.util.Size

/**
 * Video light trails: each frame is blended with a fading history of the frames before it
 * (the brighter of the two wins), so moving lights leave streaks. [textureId] is the history
 * texture (-1 until made), [outputSize] its size (0×0 follows the view size).
 */
class LightTrailFilter : GLFilter() {
    var textureId = -1
    var outputSize = Size(0, 0)

    /** How much of the history survives each frame. */
    var decay = 0.92f
    private var historySize: Size? = null

    override fun getFragmentShaderName(): String = "lightTrail.fs"

    private fun targetSize(): Size =
        if (outputSize.width > 0 && outputSize.height > 0) outputSize else viewSize

    override fun setupTexture() {
        val size = targetSize()
        if (textureId == -1 || isContextChanged || historySize != size) {
            textureId = GlHelper.createTexture(size.width, size.height)
            historySize = size
        }
    }

    override fun bindTextures(texture: Int, texture2: Int) {
        GlHelper.bindTextureUniform("inputTex", program, 0, texture)
        GlHelper.bindTextureUniform("historyTex", program, 1, textureId)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "decay"), decay)
    }

    /**
     * Takes the frame just drawn (the framebuffer currently bound for reading) as the new history.
     * Call after the pass has drawn.
     */
    fun updateHistory() {
        val size = historySize ?: return
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 0, 0, size.width, size.height)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }
}
