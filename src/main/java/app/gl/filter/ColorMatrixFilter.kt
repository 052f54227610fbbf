package app.gl.filter

import android.opengl.GLES20

/** Multiplies each color by a 4x4 matrix (column-major, rgba); setSaturation builds the saturation matrix. */
class ColorMatrixFilter : GLFilter() {
    val matrix = floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f)

    /**
     * 0 gives grey (Rec. 709 luminance weights), 1 leaves colors unchanged, above 1 boosts
     * saturation.
     */
    fun setSaturation(saturation: Float) {
        val inv = 1f - saturation
        val r = 0.2126f * inv
        val g = 0.7152f * inv
        val b = 0.0722f * inv
        // column 0 = contribution of red to (r, g, b, a), and so on
        matrix[0] = r + saturation; matrix[1] = r; matrix[2] = r; matrix[3] = 0f
        matrix[4] = g; matrix[5] = g + saturation; matrix[6] = g; matrix[7] = 0f
        matrix[8] = b; matrix[9] = b; matrix[10] = b + saturation; matrix[11] = 0f
        matrix[12] = 0f; matrix[13] = 0f; matrix[14] = 0f; matrix[15] = 1f
    }

    override fun getFragmentShaderName(): String = "colorMatrix.fs"

    override fun setupTexture() {}

    override fun bindTextures(texture: Int, texture2: Int) {
        GlHelper.bindTextureUniform("inputTex", program, 0, texture)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "colorMatrix"), 1, false, matrix, 0)
    }
}
