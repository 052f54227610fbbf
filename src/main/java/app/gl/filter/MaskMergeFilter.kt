/*
 * Merges two textures in maskMerge.fs as a multi-pass filter: the pass input is sampled as
 * uTexture1 on unit 0 and secondTexture as uTexture2 on unit 1. setupTexture keeps an output
 * texture at viewSize, which textureId exposes to readers. secondTexture must be assigned before
 * drawing, since it defaults to 0.
 */
package app.gl.filter

import android.opengl.GLES20
import android.util.Log
import android.util.Size

import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2

class MaskMergeFilter : GLFilter() {

	override lateinit var name: String

	override fun getFragmentShaderName(): String {
			return "maskMerge.fs"
		}

	override fun setupTexture() {
		// A null lastSize forces creation on the first call. Afterwards only a context change or a
		// different viewSize creates the texture again, so a steady size keeps one id.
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
		val firstTexHandle = GLES20.glGetUniformLocation(
			program,
			"uTexture1"
		)
		t6_2.s(0, 33984, 3553, inputTexture)
		GLES20.glUniform1i(firstTexHandle, 0)

		val texHandle = GLES20.glGetUniformLocation(
			program,
			"uTexture2"
		)
		t6_2.s(1, 33984, 3553, secondTexture)
		GLES20.glUniform1i(texHandle, 1)

		val message = "uTexture1 " + inputTexture + " uTexture2 " + secondTexture
		c_2.a_4.C(
			Log.DEBUG,
			t6_2.m(
				t6_2.p(name, "tag", message, "msg", name),
				" - ",
				message
			)
		)
	}

	var secondTexture = 0
	var pendingRefresh = false

	override val inputCount: Int
		get() = outputTexture

	override val isMultiPass: Boolean
		get() {
			return true
		}

	var outputTexture = 0

	var lastSize: Size? = null

	/** The merged mask's texture, under the name SpotRemovalPipeline reads. */
	val textureId: Int
		get() = outputTexture

	// name is lateinit and SpotRemovalPipeline logs every filter's name.
	init {
		name = "GLFilterMaskMerge"
	}
}
