/*
 * Draws lipsCenterShape.fs over a single input texture, passing the lip key points, two target
 * points and a width-derived offset as uniforms. It allocates no texture of its own, because
 * setupTexture is empty.
 */
package app.gl.filter

import android.graphics.PointF
import android.opengl.GLES20

class LipsCenterShapeFilter : GLFilter() {

	var numPoints = 0

	val aspectRatio = 1.0f

	override fun getFragmentShaderName(): String {
			return "lipsCenterShape.fs"
		}

	override fun isDualInput(): Boolean {
			return true
		}

	init {
		tag = "GLFilterLipsWidth"
	}

	override fun setupTexture() {

	}

	var lipsKeyPoints: Array<PointF> = emptyArray()
	var targetPoints: Array<PointF> = emptyArray()
	var lipsWidth = 0.5f

	override fun bindTextures(inputTexture: Int, outputTexture: Int) {
		GLES20.glActiveTexture(33984)
		GLES20.glBindTexture(3553, inputTexture)
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputTex"), 0)

		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uLipsNumPoints"), numPoints)
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAspectRatio"), aspectRatio)

		// With the default lipsWidth of 0.5 the delta is 0.5 * -0.05 = -0.025, and a lipsWidth of
		// 1.0 gives -0.05.
		GLES20.glUniform1f(
			GLES20.glGetUniformLocation(program, "uLipsDelta"),
			lipsWidth * -0.05f
		)

		// The array is sized from numPoints, not from lipsKeyPoints: numPoints 3 gives 6 floats.
		// Any lipsKeyPoints beyond numPoints overflow the array and throw, and missing ones stay
		// 0.
		val paramLipsKeyPoints = FloatArray(numPoints * 2)
		lipsKeyPoints.forEachIndexed { index, pt ->
			paramLipsKeyPoints[index * 2] = pt.x
			paramLipsKeyPoints[index * 2 + 1] = pt.y
		}
		// Only the first two target points are passed to the shader
		val paramTargetPoints = FloatArray(4)
		targetPoints.take(2).forEachIndexed { index, pt ->
			paramTargetPoints[index * 2] = pt.x
			paramTargetPoints[index * 2 + 1] = pt.y
		}

		GLES20.glUniform2fv(
			GLES20.glGetUniformLocation(program, "uLipsKeyPoints"),
			numPoints,
			paramLipsKeyPoints,
			0
		)

		GLES20.glUniform2fv(
			GLES20.glGetUniformLocation(program, "uTargetPoints"),
			2,
			paramTargetPoints,
			0
		)
	}
}
