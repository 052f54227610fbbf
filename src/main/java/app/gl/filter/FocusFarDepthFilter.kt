/*
 * Draws focusFarDepth.fs as a multi-pass filter, feeding it one input texture and two float
 * uniforms, focusPoint and power. setupTexture must run first so an output texture matching
 * viewSize exists, and both uniforms stay 0.0 until they are set.
 */
package app.gl.filter

import android.opengl.GLES20
import android.util.Log
import android.util.Size

import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2

class FocusFarDepthFilter : GLFilter() {

	override lateinit var name: String

	override fun getFragmentShaderName(): String {
			return "focusFarDepth.fs"
		}

	override fun setupTexture() {
		// A null lastSize forces creation on the first call, and the lateinit name must be set
		// before this logs.
		if (outputTexture == -1 || isContextChanged || lastSize != viewSize) {
			outputTexture = GlHelper.createTexture(viewSize.width, viewSize.height)
			lastSize = Size(viewSize.width, viewSize.height)

			val message = "onPrepare, 创建纹理 ${outputTexture} " + "size: " + viewSize
			c_2.a_4.C(
				Log.INFO,
				t6_2.m(
					t6_2.p(name, "tag", message, "msg", name),
					" - ",
					message
				)
			)
		}
	}

	override fun bindTextures(inputTexture: Int, outputTexture: Int) {
		val inputTexHandle = GLES20.glGetUniformLocation(program, "inputTex")
		// Binds the inputTexture property, not the parameter of the same name, so callers must
		// assign it before drawing.
		t6_2.s(0, 33984, 3553, this.inputTexture)
		GLES20.glUniform1i(inputTexHandle, 0)

		GLES20.glUniform1f(
			GLES20.glGetUniformLocation(program, "depthOfFocusPoint"),
			focusPoint
		)
		GLES20.glUniform1f(
			GLES20.glGetUniformLocation(program, "powerValue"),
			power
		)
	}

	var focusPoint = 0.0f
	var power = 0.0f

	var inputTexture = 0

	override val inputCount: Int
		get() = outputTexture

	var outputTexture = 0
	override val isMultiPass: Boolean
		get() {
			return true
		}

	var lastSize: Size? = null
}
