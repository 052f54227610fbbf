/*
 * Sets the uniforms of the "lipsRosy.fs" program for one draw: the input texture on unit 0, an
 * intensity, and the upper and lower lip outlines. The counts are sent to the shader unchanged.
 * The point arrays are cut or zero-padded to 22 points each, so both must be filled before
 * bindTextures runs.
 */
package app.gl.filter

import android.graphics.PointF
import android.opengl.GLES20

class LipsRosyFilter : GLFilter() {
    var intensity: Float = 0f
    /**
     * Sent unchanged as upperLipNumPoints, with no check against the length of upperLipPoints,
     * which may hold more or fewer than 22 points.
     */
    var upperLipCount = 0
    var lowerLipCount = 0
    var upperLipPoints: Array<PointF>? = null
    var lowerLipPoints: Array<PointF>? = null

    override fun getFragmentShaderName(): String {
        return "lipsRosy.fs"
    }

    override fun isDualInput(): Boolean {
        return true
    }

    /**
     * Empty because the only texture is inputTex, which bindTextures binds on each draw.
     */
    override protected fun setupTexture() {}

    override fun bindTextures(inputTex: Int, outputFbo: Int) {
        val texHandle = GLES20.glGetUniformLocation(this.program, "inputTex")
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTex)
        GLES20.glUniform1i(texHandle, 0)
        // 设置 uniform 参数
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "intensity"), intensity)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "upperLipNumPoints"), upperLipCount)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "lowerLipNumPoints"), lowerLipCount)
        // Packs the points as x0,y0,x1,y1 and so on. Points past the 22nd are dropped and missing
        // ones leave zeros: 15 points fill 30 floats and the last 14 stay 0. The !! throws if the
        // array was never set.
        val upperLipKeyPoints = FloatArray(44).also {
            upperLipPoints!!.take(22).forEachIndexed { index, point ->
                it[index * 2] = point.x
                it[index * 2 + 1] = point.y
            }
        }
        val lowerLipKeyPoints = FloatArray(44).also {
            lowerLipPoints!!.take(22).forEachIndexed { index, point ->
                it[index * 2] = point.x
                it[index * 2 + 1] = point.y
            }
        }
        // Uploads all 22 vec2 slots, padding included.
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "upperLipKeyPoints"), 22, upperLipKeyPoints, 0)
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "lowerLipKeyPoints"), 22, lowerLipKeyPoints, 0)
        com.bumptech.glide.c_2.a_4.C(
            3,
            "$tag - intensity $intensity upperLipSize $upperLipCount lowerLipSize $lowerLipCount"
        )
    }
}
