/*
 * Uploads maskBitmap into a GL texture and gives that texture to copy.fs as inputTex, in place of
 * the incoming frame. setupTexture gets a texture name when textureHandle is -1. It re-uploads the
 * bitmap only after a context change, or when maskBitmap differs from the bitmap last uploaded.
 * bindTextures then puts the result on unit 0.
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

class CopyFilter : GLFilter() {

	override fun getFragmentShaderName() = "copy.fs"

	/**
	 * Only the value -1 makes setupTexture generate a new texture name; any other value, including
	 * the initial 0, is bound as it is.
	 */
	var textureHandle = 0

	var tag7: String? = null
	override fun getTag() = tag7

	var _maskBitmap: Bitmap? = null
	/**
	 * The setter only stores the bitmap; the GL upload happens later in setupTexture, by comparing
	 * this value with uploadedBitmap.
	 */
	var maskBitmap: Bitmap?
		get() = _maskBitmap
		set(value) {
			if (value != _maskBitmap) {
				_maskBitmap = value
			}
		}

	//Method to bind textures to the shader
	override fun bindTextures(texHandle: Int, dirName: Int) {

		// The uploaded bitmap texture is bound to unit 0, not the incoming texture
		val inputTexLocation = GLES20.glGetUniformLocation(glHandle!!, "inputTex")
		t6_2.s(0, GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE_2D, textureHandle)
		GLES20.glUniform1i(inputTexLocation, 0)
	}

	/**
	 * This is recorded even when the mask is null, so a cleared mask does not retry the upload
	 * every frame and leaves the previous pixels in the texture.
	 */
	var uploadedBitmap: Bitmap? = null

	override fun setupTexture() {
		if (textureHandle == -1) {
			val intBuffer = IntBuffer.allocate(1)
			glGenTextures(1, intBuffer)
			c_2.a_4.C(3, StringUtils.concat("GLHelper", " - ", "genTexture ${intBuffer[0]}"))
			textureHandle = intBuffer[0]
		}
		if (isContextChanged || uploadedBitmap != _maskBitmap) {
			val bitmap = _maskBitmap
			uploadedBitmap = bitmap
			if (bitmap != null) {
				glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle)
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
