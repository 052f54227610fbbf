/*
 * Feeds spotRemoval.fs three textures: the original image, a region-size texture and an uploaded
 * mask bitmap. It also sends spot size, strength, an average colour and the uvRect from
 * UvRectUtils. setupTexture runs before binding: it creates the mask texture name when maskTexture
 * is -1 and uploads maskBitmap after a context change, or when the bitmap differs from the last
 * upload. bindTextures then binds units 0 to 2 and sets every uniform on each call.
 */
package app.gl.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glGenTextures
import android.opengl.GLES20.glTexParameteri
import android.opengl.GLUtils
import app.text.StringUtils
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import java.nio.IntBuffer

class SpotRemovalFilter : GLFilter() {

	var spotStrength = 0f
	var maxSpotSize = 0f
	var averageColor: Array<Float>? = null
	/**
	 * Bound as inputTex in place of the texHandle that bindTextures receives.
	 */
	var originTexture = 0
	/**
	 * -1 means there is no region texture, and the incoming texHandle is bound instead.
	 */
	var regionTexture = 0

	var _maskBitmap: Bitmap? = null
	var maskBitmap: Bitmap?
		get() = _maskBitmap
		set(value) {
			if (value != _maskBitmap) {
				_maskBitmap = value
			}
		}

	override fun getFragmentShaderName() = "spotRemoval.fs"

	var maskTexture = 0

	var logTag: String? = null
	override fun getTag() = logTag

	//Method to bind textures to the shader
	override fun bindTextures(texHandle: Int, dirName: Int) {
		GlHelper.bindTextureUniform(
			"inputTex", glHandle!!, 0, originTexture
		)

		GlHelper.bindTextureUniform(
			"uRegionSizeTexture", glHandle!!, 1, if (regionTexture == -1) texHandle else regionTexture
		)

		GlHelper.bindTextureUniform(
			"uMaskTexture", glHandle!!, 2, maskTexture
		)

		GLES20.glUniform1f(
			GLES20.glGetUniformLocation(glHandle!!, "uMaxSpotSize"), maxSpotSize
		)

		GLES20.glUniform1f(
			GLES20.glGetUniformLocation(glHandle!!, "uSpotStrength"), spotStrength
		)

		// averageColor must be set and hold at least three values; it is null by default, so an
		// unset colour throws here, and only the first three values reach uAverageColor.
		val avgColor = averageColor!!.toFloatArray()
		GLES20.glUniform3f(
			GLES20.glGetUniformLocation(glHandle!!, "uAverageColor"),
			avgColor[0], avgColor[1], avgColor[2]
		)

		GlHelper.setUniformVec4(glHandle!!, "uvRect", UvRectUtils.getUvRect())

		// Collects the values just sent, for the log line below.
		val msg = "uMaxSpotSize $maxSpotSize uSpotStrength $spotStrength" +
			" originTexHandle $originTexture" +
			" uMaskTexture $maskTexture"

		c_2.a_4.C(3, t6_2.m(t6_2.p(logTag, "tag", msg, "msg", logTag), " - ", msg))
	}

	/**
	 * This is set even when the mask is null, so clearing the mask stops further uploads and keeps
	 * the previous pixels.
	 */
	var uploadedBitmap: Bitmap? = null

	override fun setupTexture() {
		// Only -1 triggers generation; the initial 0 is bound as it is.
		if (maskTexture == -1) {
			val intBuffer = IntBuffer.allocate(1)
			glGenTextures(1, intBuffer)
			c_2.a_4.C(3, StringUtils.concat("GLHelper", " - ", "genTexture ${intBuffer[0]}"))
			maskTexture = intBuffer[0]
		}
		if (isContextChanged || uploadedBitmap != _maskBitmap) {
			val bitmap = _maskBitmap
			uploadedBitmap = bitmap
			if (bitmap != null) {
				glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture)
				glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
				glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
				glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
				glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
				glBindTexture(GLES20.GL_TEXTURE_2D, 0)
			}
		}
	}
}
