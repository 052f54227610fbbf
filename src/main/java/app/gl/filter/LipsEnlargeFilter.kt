/*
 * Drives lipsCenterShape.fs with the input frame, the lip key points and two target points, all
 * sent as uniforms. No textures of its own are created, so setupTexture does nothing. bindTextures
 * sets uLipsDelta to strength times -0.05, so the default 0.5 gives -0.025.
 */
package app.gl.filter

import android.graphics.PointF
import android.opengl.GLES20

class LipsEnlargeFilter : GLFilter() {

	init {
		tag = "GLFilterLipsEnlarge"
	}

	override fun getFragmentShaderName() = "lipsCenterShape.fs"

	override fun isDualInput() = true

	override fun setupTexture() {
	}

	var lipsPointCount = 0
	val aspectRatio: Float = 1.0f

	var strength = 0.5f
	var keyPoints: Array<PointF> = arrayOf()
	var targetPoints: Array<PointF> = arrayOf()

	//Method to bind textures to the shader
	override fun bindTextures(texHandle: Int, dirName: Int) {
		// Bind the input texture
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texHandle)
		GLES20.glUniform1i(
			GLES20.glGetUniformLocation(glHandle!!, "inputTex"), 0
		)

		GLES20.glUniform1i(
			GLES20.glGetUniformLocation(glHandle!!, "uLipsNumPoints"), lipsPointCount
		)

		GLES20.glUniform1f(GLES20.glGetUniformLocation(glHandle!!, "uAspectRatio"), aspectRatio)

		GLES20.glUniform1f(
			GLES20.glGetUniformLocation(glHandle!!, "uLipsDelta"),
			strength * -0.05f
		)


		// The array is sized from lipsPointCount but filled from every key point, so more points
		// than the count throw and fewer leave trailing zeros; lipsPointCount has to track
		// keyPoints.size.
		val key = FloatArray(lipsPointCount * 2)
		var index = 0
		for (i in keyPoints) {
			key[index++] = i.x
			key[index++] = i.y
		}

		// Only the first two target points are sent, and any that are missing stay at 0, 0.
		val target = FloatArray(4)
		index = 0
		for (i in targetPoints.take(2)) {
			target[index++] = i.x
			target[index++] = i.y
		}

		// Pass the mouth points array to the shader
		GLES20.glUniform2fv(
			GLES20.glGetUniformLocation(glHandle!!, "uLipsKeyPoints"), lipsPointCount, key, 0
		)

		GLES20.glUniform2fv(
			GLES20.glGetUniformLocation(glHandle!!, "uTargetPoints"), 2, target, 0
		)
	}
}
