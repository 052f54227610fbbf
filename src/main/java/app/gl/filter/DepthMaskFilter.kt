/*
 * Draws finalDepthMask.fs from two depth textures: farDepthTexture is sampled as farDepthTex on
 * unit 0 and the pass input as nearDepthTex on unit 1. setupTexture keeps an output texture sized
 * to viewSize, which bindTextures does not touch.
 */
package app.gl.filter

import android.opengl.GLES20
import android.util.Log
import android.util.Size

import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2

class DepthMaskFilter : GLFilter() {

    override lateinit var name: String
    var farDepthTexture = 0
    var outputTexture = 0

    override fun getFragmentShaderName(): String {
            return "finalDepthMask.fs"
        }

    override val inputCount: Int
        get() {
            return outputTexture
        }

    override fun setupTexture() {
		// lastSize starts null, so the first call creates the texture. After that, only a context
		// change or a new viewSize (say 1080x1920 to 720x1280) creates it again. The lateinit name
		// is logged here, so it must be set first.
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
        val farDepthTexHandle = GLES20.glGetUniformLocation(program, "farDepthTex")
        t6_2.s(0, GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE_2D, farDepthTexture)
        GLES20.glUniform1i(farDepthTexHandle, 0)

        val nearDepthTexHandle = GLES20.glGetUniformLocation(program, "nearDepthTex")
        t6_2.s(1, GLES20.GL_TEXTURE0, GLES20.GL_TEXTURE_2D, inputTexture)
        GLES20.glUniform1i(nearDepthTexHandle, 1)
    }

	var lastSize : Size? = null
}
