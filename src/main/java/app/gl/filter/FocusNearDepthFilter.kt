/*
 * GL filter pass for the focusNearDepth.fs shader. setupTexture keeps an output texture sized to
 * viewSize, and bindTextures feeds the textureId field, focusDepth and powerValue to the shader.
 */
package app.gl.filter

import android.opengl.GLES20
import android.util.Size
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2

class FocusNearDepthFilter : GLFilter() {

    var focusDepth: Float = 0f
    var powerValue: Float = 0f
    var textureId = 0
   var outputTextureId = 0

    private var lastSize: Size? = null
    override fun getTag(): String
        = this.tagName
    override fun getFragmentShaderName(): String = "focusNearDepth.fs"
    override val inputCount: Int
        get() = outputTextureId

    override fun setupTexture() {
        // A new texture is made when isContextChanged is set or viewSize differs from lastSize,
        // e.g. 1080x1920 becoming 720x1280. lastSize is then updated, so an unchanged size skips
        // this step.
        if (outputTextureId == -1 || isContextChanged || lastSize != viewSize){
            outputTextureId = GlHelper.createTexture(viewSize.width, viewSize.height)
            lastSize = Size(viewSize.width, viewSize.height)
            "onPrepare, 创建纹理 $outputTextureId size: $viewSize"
                .also { c_2.a_4.C(4, "$tag - $it") }
        }
    }

    /**
     * getTag reads this, so it must be assigned before the tag is used, or access throws.
     */
    lateinit var tagName: String

    /**
     * Both arguments are unused: the texture paired with unit 0 is the textureId field, so callers
     * must set it first.
     */
    override fun bindTextures(inputTexture: Int, outputTexture: Int) {
        val inputTexLocation = GLES20.glGetUniformLocation(program, "inputTex")
        t6_2.s(0, 33984, 3553, textureId)
        GLES20.glUniform1i(inputTexLocation, 0)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "depthOfFocusPoint"), focusDepth)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "powerValue"), powerValue)
    }

    override val isMultiPass: Boolean
        get() = true
}
