/*
 * Sends the input frame and up to 14 lip key and target points to lipsHeightShape.fs. It sets
 * lipsDelta to strength times -0.1, so the default 0.5 gives -0.05. It takes numPoints from
 * keyPoints and caps it at 14, with no separate count field.
 */
package app.gl.filter

import android.graphics.PointF
import android.opengl.GLES20

class LipsHeightFilter : GLFilter() {

	init {
		tag = "GLFilterLipsHeight"
	}

	override fun getFragmentShaderName() = "lipsHeightShape.fs"

	override fun isDualInput() = true

	override fun setupTexture() {
	}

	val aspectRatio: Float = 1.0f

	var strength = 0.5f
	var keyPoints: Array<PointF> = arrayOf()
	var targetPoints: Array<PointF> = arrayOf()

	override fun bindTextures(texHandle: Int, dirName: Int) {
		// Bind the input texture
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texHandle)
		GLES20.glUniform1i(
			GLES20.glGetUniformLocation(glHandle!!, "inputTexture"), 0
		)

		GLES20.glUniform1i(GLES20.glGetUniformLocation(glHandle!!, "numPoints"), keyPoints.size.coerceAtMost(14))

		GLES20.glUniform1f(GLES20.glGetUniformLocation(glHandle!!, "aspectRatio"), aspectRatio)

		GLES20.glUniform1f(GLES20.glGetUniformLocation(glHandle!!, "lipsDelta"), strength * -0.1f)

		// Both arrays always hold 14 pairs, matching the count passed to glUniform2fv; with 20
		// points only the first 14 are copied, and with 5 the remaining slots stay zero.
		val key = FloatArray(14 * 2)
		var index = 0
		for (i in keyPoints.take(14)) {
			key[index++] = i.x
			key[index++] = i.y
		}

		val target = FloatArray(14 * 2)
		index = 0
		// Target points are capped on their own, so their number can differ from numPoints.
		for (i in targetPoints.take(14)) {
			target[index++] = i.x
			target[index++] = i.y
		}

		// Pass the mouth points array to the shader
		GLES20.glUniform2fv(
			GLES20.glGetUniformLocation(glHandle!!, "lipsKeyPoints"), 14, key, 0
		)

		GLES20.glUniform2fv(
			GLES20.glGetUniformLocation(glHandle!!, "lipsTargetPoints"), 14, target, 0
		)
	}
}
