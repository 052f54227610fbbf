/*
 * Adds film grain by sampling a grain texture over the input in grain.fs. setupTexture must run
 * with the GL context current before bindTextures. It makes one texture name per EGL context and
 * uploads one of three grain drawables only when grainSize differs from the last upload.
 * bindTextures then puts the input on unit 0 and the grain on unit 1, and passes strength, the
 * inherited alpha as uvBias, the view's width-to-height ratio, and a scale of 0.6 for Big grain or
 * 1 otherwise.
 */
package app.gl.filter

import android.graphics.BitmapFactory
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glGenTextures
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glTexParameteri
import android.opengl.GLES20.glUniform1f
import android.opengl.GLUtils
import app.filter2.SizeLevel
import app.util7.getWidthHeightRatio
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import java.nio.IntBuffer

class GrainFilter : GLFilter() {
    var logTag = "GLFilter"
    override fun getFragmentShaderName(): String = "grain.fs"
    var strength:Float = 0.0f
    var grainSize:SizeLevel = SizeLevel.Small
    private var lastGrainSize: SizeLevel? = null
    private var grainTexture = -1
    private var grainContext: EGLContext? = null

    override fun bindTextures(inputTexture:Int,outputTexture:Int) {
        GlHelper.bindTextureUniform("inputTex", program, 0, inputTexture)
        GlHelper.bindTextureUniform("grainTex", program, 1, grainTexture)
        glUniform1f(
            glGetUniformLocation(program, "extraScale"), if (grainSize == SizeLevel.Big) 0.6f else 1f
        )
        glUniform1f(glGetUniformLocation(program, "strength"), strength)
        glUniform1f(glGetUniformLocation(program, "uvBias"), alpha)
        "bindFragmentArgument, uvBias=$alpha".also { c_2.a_4.C(3, "$logTag - $it") }
        glUniform1f(glGetUniformLocation(program, "aspect"), viewSize.getWidthHeightRatio())
    }
    override fun setupTexture() {
        logTag = "GLFilterGrain"
        val currentContext = EGL14.eglGetCurrentContext()
        // A new EGL context resets the stored texture name and upload state, so both are made
        // again in that context.
        if (currentContext != grainContext) {
            grainTexture = -1
            lastGrainSize = null
            grainContext = currentContext
        }
        // The texture name is generated once per GL context; -1 means none has been generated yet.
        if (grainTexture == -1) {
            val intBuffer = IntBuffer.allocate(1)
            glGenTextures(1, intBuffer)
            "genTexture ${intBuffer.get(0)}".also { c_2.a_4.C(3, "GLHelper - $it") }
            grainTexture = intBuffer[0]
        }
        // Example: Small on two frames uploads only once; switching to Big uploads grain_big on
        // the next setup.
        if (grainSize != lastGrainSize) {
            glBindTexture(3553, grainTexture)
            glTexParameteri(3553, 10241, 9729)
            glTexParameteri(3553, 10240, 9729)
            glTexParameteri(3553, 10242, 10497)
            glTexParameteri(3553, 10243, 10497)
            glTexParameteri(3553, 32882, 10497)
            GLUtils.texImage2D(
                3553, 0, BitmapFactory.decodeResource(
                    BaseApp.appHolder.getAppContext2().resources, when (grainSize) {
                        SizeLevel.Small -> R.drawable.grain_small
                        SizeLevel.Medium -> R.drawable.grain_medium
                        else -> R.drawable.grain_big
                    }
                ), 0
            )
            // Unbinding afterwards keeps later texture calls on target 3553 from changing the
            // grain texture.
            glBindTexture(3553, 0)
            lastGrainSize = grainSize
        }
    }

}
