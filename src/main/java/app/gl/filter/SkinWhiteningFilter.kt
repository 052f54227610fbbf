package app.gl.filter

import android.opengl.GLES20

/** A skin-masked beauty pass ([SkinMaskFilter]) whose strength is the shader's brightness. */
class SkinWhiteningFilter : SkinMaskFilter("skinWhitening.fs") {
    var brightness = 0f

    override fun bindStrength() {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "brightness"), brightness)
    }
}
