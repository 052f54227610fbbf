/*
 * Sets the uniforms of "teethWhitening.fs" for one draw: the input texture on unit 0, a brightness
 * factor, a contrast factor fixed at 0.0, and the teeth count with outline points packed as x,y
 * pairs.
 */
package app.gl.filter

import android.graphics.PointF
import android.opengl.GLES20

class TeethWhiteningFilter : GLFilter() {
    var teethCount = 0
    var teethPoints: Array<PointF>? = null
    var brightness: Float = 0f

    override fun getFragmentShaderName(): String {
        return "teethWhitening.fs"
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
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "uBrightnessFactor"), brightness)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "uContrastFactor"), 0.0f)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "teethNumPoints"), teethCount)
        // Packs up to 22 points into 44 floats and zero-pads any missing ones; the !! throws if
        // teethPoints was never set.
        val teethKeyPoints = FloatArray(44).also {
            teethPoints!!.take(22).forEachIndexed { index, point ->
                it[index * 2] = point.x
                it[index * 2 + 1] = point.y
            }
        }
        // Looks the location up by name on every draw, like the other uniforms here.
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "teethKeyPoints"), 20, teethKeyPoints, 0)
        com.bumptech.glide.c_2.a_4.C(
            3,
            "$tag - uBrightnessFactor $brightness uContrastFactor 0.0 teethNumPoints $teethCount"
        )
    }
}
