/*
 * Applies per-channel tone curves through curve.fs by packing four 256-entry curves into one 256
 * by 1 RGBA lookup texture. setupTexture requests that texture only after a context change.
 * bindTextures rebuilds and re-uploads the whole table on every call, then binds it together with
 * the input image.
 */
package app.gl.filter

import android.opengl.GLES20
import app.text.StringUtils
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import java.nio.ByteBuffer

class CurveFilter : GLFilter() {

	var lumCurve = FloatArray(0)
	var redCurve = FloatArray(0)
	var greenCurve = FloatArray(0)
	var blueCurve = FloatArray(0)

	var curveTexture = -1

	override fun getFragmentShaderName(): String = "curve.fs"

	override fun setupTexture () {
		if (isContextChanged) {
			curveTexture = GlHelper.createTexture(256, 1)
		}
	}

	override fun bindTextures(texHandle: Int, dirName: Int) {
		c_2.a_4.C(3, StringUtils.concat("GLFilterCurve", " - ", "lum: ${lumCurve.contentToString()}"))
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture)
		// Each texel holds red, green, blue and luminance in R, G, B and A; every curve needs at
		// least 256 entries, so the empty defaults throw here. 0.5 becomes 127; 1.0 becomes 255,
		// which is stored as byte -1 and read back as 255 through GL_UNSIGNED_BYTE; values above
		// 1.0 wrap, so 1.2 gives 306, which is stored as 50.
		val curve = ByteArray(256 * 4)
		for (i in 0..255) {
			curve[i * 4] = (redCurve[i] * 255).toInt().toByte()
			curve[i * 4 + 1] = (greenCurve[i] * 255).toInt().toByte()
			curve[i * 4 + 2] = (blueCurve[i] * 255).toInt().toByte()
			curve[i * 4 + 3] = (lumCurve[i] * 255).toInt().toByte()
		}
		// This updates the texture in place, so it must already have 256 by 1 storage from
		// setupTexture.
		GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, 256, 1,
			GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(curve))
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

		// Texture unit 0: input image, unit 1: curve lookup table
		val inputTexLocation = GLES20.glGetUniformLocation(glHandle!!, "inputTex")
		t6_2.s(0, GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE_2D, texHandle)
		GLES20.glUniform1i(inputTexLocation, 0)
		val curveTexLocation = GLES20.glGetUniformLocation(glHandle!!, "curveTex")
		t6_2.s(1, GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE_2D, curveTexture)
		GLES20.glUniform1i(curveTexLocation, 1)
	}
}
