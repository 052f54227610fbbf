/*
 * Blends the input texture in maskBlend.fs with two bitmap-backed textures, an effected image and
 * a mask, and the invert flag picks uInvert. setupTexture owns both texture ids and uploads a
 * bitmap only when it is stale, tracking the last uploaded bitmaps to decide. bindTextures then
 * samples the input, effected and mask textures on units 0, 1 and 2. setupTexture has to run
 * before bindTextures so both ids have been generated.
 */
package app.gl.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log
import app.text.StringUtils
import com.bumptech.glide.c_2
import java.nio.Buffer
import java.nio.IntBuffer
import java.util.Arrays

class MaskBlendFilter : GLFilter() {

	var effectedBitmap: Bitmap? = null
	var maskBitmap: Bitmap? = null
	var invert = false
	var lastEffectedBitmap: Bitmap? = null
	var lastMaskBitmap: Bitmap? = null

	/**
	 * -1 marks a texture that has not been generated yet.
	 */
	var effectedTexture = -1
	var maskTexture = -1

	override fun bindTextures(inputTexture: Int, outputTexture: Int) {
		GlHelper.bindTextureUniform("inputTex", program, 0, inputTexture)
		GlHelper.bindTextureUniform("uEffectedImage", program, 1, effectedTexture)
		GlHelper.bindTextureUniform("uMaskImage", program, 2, maskTexture)
		GLES20.glUniform1f(
			GLES20.glGetUniformLocation(program, "uInvert"),
			if (invert) 1.0F else 0.0F
		)

		c_2.a_4.C(
			Log.DEBUG,
			StringUtils.concat(
				tag,
				" - ",
				"uInvert " + invert + " effectedTexHandle " + effectedTexture + " maskTexHandle " + maskTexture
			)
		)
	}

	override fun getFragmentShaderName(): String {
			return "maskBlend.fs"
		}

	override fun setupTexture() {
		// fresh covers new ids or a recreated context. Each texture is stale if fresh or if its
		// bitmap differs from the last uploaded one, so changing only maskBitmap reallocates and
		// re-uploads just the mask.
		val fresh = effectedTexture == -1 || maskTexture == -1 || isContextChanged
		val effectedStale = fresh || lastEffectedBitmap != effectedBitmap
		val maskStale = fresh || lastMaskBitmap != maskBitmap
		// If either id is -1, both are generated again together, which replaces the other id too.
		if (effectedTexture == -1 || maskTexture == -1) {
			// Generate textures
			val intBuffer = IntBuffer.allocate(2)
			GLES20.glGenTextures(2, intBuffer)
			val textures = intBuffer.array()

			c_2.a_4.C(
				Log.DEBUG,
				StringUtils.concat("GLHelper", " - ", "genTexture " + Arrays.toString(textures))
			)

			effectedTexture = textures[0]
			maskTexture = textures[1]
		}

		// Setup textures
		GLES20.glBindTexture(3553, effectedTexture)
		// When a texture is new or its bitmap must be uploaded again, storage is reallocated at
		// viewSize as empty RGBA unsigned bytes, with linear filtering and clamp-to-edge wrapping.
		if (effectedStale) {
			allocateEmpty()
		}
		GLES20.glTexParameteri(3553, 10241, 9729)
		GLES20.glTexParameteri(3553, 10240, 9729)
		GLES20.glTexParameteri(3553, 10242, 33071)
		GLES20.glTexParameteri(3553, 10243, 33071)

		GLES20.glBindTexture(3553, maskTexture)
		if (maskStale) {
			allocateEmpty()
		}
		GLES20.glTexParameteri(3553, 10241, 9729)
		GLES20.glTexParameteri(3553, 10240, 9729)
		GLES20.glTexParameteri(3553, 10242, 33071)
		GLES20.glTexParameteri(3553, 10243, 33071)
		GLES20.glBindTexture(3553, 0)

		// Upload bitmaps only when they changed, the textures were generated or the context was recreated
		if (effectedStale) {
			// lastEffectedBitmap is recorded even when it is null. A null bitmap therefore leaves
			// the texture as empty viewSize storage, and it is not retried until the bitmap
			// changes.
			lastEffectedBitmap = effectedBitmap
			effectedBitmap?.let { bmp ->
				GLES20.glBindTexture(3553, effectedTexture)
				GLES20.glTexParameteri(3553, 10241, 9729)
				GLES20.glTexParameteri(3553, 10240, 9729)
				GLES20.glTexParameteri(3553, 10242, 33071)
				GLES20.glTexParameteri(3553, 10243, 33071)
				// texImage2D replaces the empty storage with the bitmap's own size, so the texture
				// need not match viewSize.
				GLUtils.texImage2D(3553, 0, bmp, 0)
				GLES20.glBindTexture(3553, 0)
			}
		}

		if (maskStale) {
			lastMaskBitmap = maskBitmap
			maskBitmap?.let { bmp ->
				GLES20.glBindTexture(3553, maskTexture)
				GLES20.glTexParameteri(3553, 10241, 9729)
				GLES20.glTexParameteri(3553, 10240, 9729)
				GLES20.glTexParameteri(3553, 10242, 33071)
				GLES20.glTexParameteri(3553, 10243, 33071)
				GLUtils.texImage2D(3553, 0, bmp, 0)
				GLES20.glBindTexture(3553, 0)
			}
		}
	}

	/** Reallocates the bound texture's storage at viewSize as empty RGBA unsigned bytes. */
	private fun allocateEmpty() {
		GLES20.glTexImage2D(3553, 0, 6408, viewSize.width, viewSize.height, 0, 6408, 5121, null as Buffer?)
	}
}
